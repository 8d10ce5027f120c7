/*
 * The title is set once in the constructor and only read afterwards.
 */
package com.quavizo.app.audit2.data.circle;

/**
 * 圈子列表的标题行
 */
public class AuditCircleTitleVo {
    private String title;

    public AuditCircleTitleVo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
