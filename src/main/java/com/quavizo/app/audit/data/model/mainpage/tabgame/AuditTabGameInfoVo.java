/*
 * Constructor-built holder for two AuditGameInfoVo lists, remen_list and zuixin_list, plus
 * max_gameid; the lists are stored without copying.
 */
package com.quavizo.app.audit.data.model.mainpage.tabgame;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;

import java.util.List;

/**
 * 热门/最新游戏Tab
 */
public class AuditTabGameInfoVo {

    private List<AuditGameInfoVo> remen_list;
    private List<AuditGameInfoVo> zuixin_list;
    private int max_gameid;
    /**
     * Not set by the constructor, so it is 0 until setGame_type is called; it is the only field
     * that can change after construction.
     */
    private int game_type;

    public AuditTabGameInfoVo(List<AuditGameInfoVo> remen_list, List<AuditGameInfoVo> zuixin_list, int max_gameid) {
        this.remen_list = remen_list;
        this.zuixin_list = zuixin_list;
        this.max_gameid = max_gameid;
    }

    public List<AuditGameInfoVo> getRemen_list() {
        return remen_list;
    }

    public List<AuditGameInfoVo> getZuixin_list() {
        return zuixin_list;
    }

    public int getMax_gameid() {
        return max_gameid;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }
}
