/*
 * A title and subtitle set once in the constructor. With no setters, neither can change
 * afterwards.
 */
package com.quavizo.app.core.data.model.community.integral;

/**
 * 积分商城的标题栏
 */
public class IntegralMallTitleVo {
    private String title;
    private String subTitle;

    public IntegralMallTitleVo(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
