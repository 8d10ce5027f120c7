/*
 * Groups a titled list of games for a main-page block with a show-more flag, type and genre ids,
 * and a public callback slot.
 */
package com.quavizo.app.core.data.model.game;

import java.util.List;

public class GameMainPageTodayVo {
    private String mainTitle;
    private List<GameInfoVo> gameInfoVoList;
    private boolean showMore;
    /**
     * Public and never assigned by this class, so it stays null until set; check it before calling
     * onRoute.
     */
    public CustomRouteListener mCustomRouteListener;
    private String game_type;
    private String genre_id;

    public String getMainTitle() {
        return mainTitle;
    }

    public List<GameInfoVo> getGameInfoVoList() {
        return gameInfoVoList;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getGenre_id() {
        return genre_id;
    }

    public interface CustomRouteListener {
        void onRoute();
    }
}
