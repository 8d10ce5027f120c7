/*
 * Holds one message tab row; all five fields are read-only with no setters or constructor, so they
 * keep their defaults unless set reflectively.
 */
package com.quavizo.app.core.data.model.message;

/**
 * 消息首页的一栏: 图标, 标题, 副标题, 未读数
 */
public class TabMessageVo {
    /**
     * An int resource id, 0 when unset.
     */
    private int iconRes;
    private String title;
    private String subTitle;
    private int unReadCount;
    /**
     * Stored as an int, not a boolean, and defaults to 0.
     */
    private int isShowUnReadCount;

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public int getIsShowUnReadCount() {
        return isShowUnReadCount;
    }
}
