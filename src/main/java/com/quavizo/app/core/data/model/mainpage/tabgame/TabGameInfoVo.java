/*
 * Groups three GameInfoVo lists, remen_list, zuixin_list and game_appointment_list, under one
 * game_type, together with max_gameid.
 */
package com.quavizo.app.core.data.model.mainpage.tabgame;

import java.util.List;

import com.quavizo.app.core.data.model.game.GameInfoVo;

public class TabGameInfoVo {
    private int game_type;
    private List<GameInfoVo> remen_list;
    private List<GameInfoVo> zuixin_list;
    private List<GameInfoVo> game_appointment_list;
    /**
     * A plain int, 0 when absent; nothing here compares it against the lists' game ids.
     */
    private int max_gameid;

    public int getGame_type() {
        return game_type;
    }

    public List<GameInfoVo> getRemen_list() {
        return remen_list;
    }

    public List<GameInfoVo> getZuixin_list() {
        return zuixin_list;
    }

    public List<GameInfoVo> getGame_appointment_list() {
        return game_appointment_list;
    }

    public int getMax_gameid() {
        return max_gameid;
    }
}
