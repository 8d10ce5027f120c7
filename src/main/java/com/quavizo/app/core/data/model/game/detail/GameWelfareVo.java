/*
 * Holds a single benefit content string, with a getter only.
 */
package com.quavizo.app.core.data.model.game.detail;

public class GameWelfareVo {
    private String benefit_content;

    public String getBenefit_content() {
        return benefit_content;
    }
}
