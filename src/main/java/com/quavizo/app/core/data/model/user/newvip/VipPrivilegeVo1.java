/*
 * Holds one member-privilege row with the same four fields and constructor as VipPrivilegeVo; the
 * two classes are not related by inheritance, so one cannot be passed where the other is expected.
 */
package com.quavizo.app.core.data.model.user.newvip;

/**
 * 会员特权: 图标, 标题, 内容, 标签
 */
public class VipPrivilegeVo1 {
    private int icon;
    private String title;
    private String content;
    private String tips;

    public VipPrivilegeVo1(int icon, String title, String content, String tips) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.tips = tips;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTips() {
        return tips;
    }
}
