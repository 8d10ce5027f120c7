/*
 * Takes both texts in its only constructor and offers no setters, so a row's texts are fixed once
 * built.
 */
package com.quavizo.app.core.data.model.setting;

/**
 * 设置页的一行: 标题和副标题
 */
public class SettingItemVo {
    private String txt;
    private String subTxt;

    public SettingItemVo(String txt, String subTxt) {
        this.txt = txt;
        this.subTxt = subTxt;
    }

    public String getTxt() {
        return txt;
    }

    public String getSubTxt() {
        return subTxt;
    }
}
