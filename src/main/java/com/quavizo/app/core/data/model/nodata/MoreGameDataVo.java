/*
 * Carries only a game_type int, 0 unless filled reflectively.
 */
package com.quavizo.app.core.data.model.nodata;

public class MoreGameDataVo {
    private int game_type;

    public int getGame_type() {
        return game_type;
    }
}
