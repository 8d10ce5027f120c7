/*
 * Holds a search text and an int game type, both read-only.
 */
package com.quavizo.app.core.data.model.game;

public class GameSearchVo {
    private String gameSearch;
    private int game_type;

    public String getGameSearch() {
        return gameSearch;
    }

    public int getGame_type() {
        return game_type;
    }
}
