/*
 * Pairs a list of screenshot strings with a description text. Both are set once in the constructor
 * and stored as passed, without copying, and neither has a setter.
 */
package com.quavizo.app.audit.data.model.game;

import java.util.List;

/**
 * 游戏截图与介绍
 */
public class AuditGameDesVo {

    private List<String> screenshot;
    private String game_description;

    public AuditGameDesVo(List<String> screenshot, String game_description) {
        this.screenshot = screenshot;
        this.game_description = game_description;
    }

    public List<String> getScreenshot() {
        return screenshot;
    }

    public String getGame_description() {
        return game_description;
    }
}
