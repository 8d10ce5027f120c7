/*
 * Album block with a background, a title, a title color and a list of GameItem entries, all with
 * getters only.
 */
package com.quavizo.app.audit.data.model.mainpage.gamealbum;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;

import java.util.List;

/**
 * 专题游戏列表
 */
public class AuditGameAlbumListVo {

    private String background;
    private String title;
    private String title_color;
    private List<GameItem> game_items;

    public String getBackground() {
        return background;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public List<GameItem> getGame_items() {
        return game_items;
    }

    /**
     * Empty subclass of AuditGameInfoVo, so each item carries all of its game fields and helpers,
     * such as showDiscount.
     */
    public static class GameItem extends AuditGameInfoVo {
    }
}
