/*
 * A single mutable description string; there is no constructor, so it starts null until
 * setDescription is called.
 */
package com.quavizo.app.audit.data.model.game;

/**
 * 合集/列表顶部说明
 */
public class AuditGameCollectionHeaderVo {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
