/*
 * A single benefit_content string, read-only; it stays null until filled reflectively.
 */
package com.quavizo.app.audit.data.model.game;

/**
 * 游戏福利
 */
public class AuditGameWelfareVo {

    private String benefit_content;

    public String getBenefit_content() {
        return benefit_content;
    }
}
