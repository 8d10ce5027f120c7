/*
 * Holds a genre name and its id, both as strings, with getters only.
 */
package com.quavizo.app.core.data.model.game;

public class GameNavigationVo {
    private String genre_name;
    private String genre_id;

    public String getGenre_name() {
        return genre_name;
    }

    public String getGenre_id() {
        return genre_id;
    }
}
