/*
 * Mutable holder for one description string; the setter stores any value, including null.
 */
package com.quavizo.app.core.data.model.game;

public class GameCollectionHeaderVo {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
