/*
 * Pairs a list of GameNavigationVo entries with one int game_type; they stay null and 0 unless
 * filled reflectively.
 */
package com.quavizo.app.core.data.model.mainpage.navigation;

import java.util.List;

import com.quavizo.app.core.data.model.game.GameNavigationVo;

public class GameNavigationListVo {
    private List<GameNavigationVo> data;
    private int game_type;

    public List<GameNavigationVo> getData() {
        return data;
    }

    public int getGame_type() {
        return game_type;
    }
}
