/*
 * Two rebate text fields, rebate_flash_content and rebate_content, with getters only and no
 * constructor, so both start null.
 */
package com.quavizo.app.audit.data.model.game;

/**
 * 游戏返利
 */
public class AuditGameRebateVo {

    private String rebate_flash_content;
    private String rebate_content;

    public String getRebate_flash_content() {
        return rebate_flash_content;
    }

    public String getRebate_content() {
        return rebate_content;
    }
}
