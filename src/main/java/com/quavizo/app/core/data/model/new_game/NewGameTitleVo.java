/*
 * Holds one title; setTitle returns this so a row can be built in one expression.
 */
package com.quavizo.app.core.data.model.new_game;

public class NewGameTitleVo {
    private String title;

    public String getTitle() {
        return title;
    }

    public NewGameTitleVo setTitle(String title) {
        this.title = title;
        return this;
    }
}
