/*
 * Collects the entries of one list section. data starts as an empty ArrayList and addData appends
 * to it; each DataBean exposes only getters for game id, game type, icon, name, genre text and
 * content.
 */
package com.quavizo.app.audit.data.model.recommended;

import java.util.ArrayList;
import java.util.List;

/**
 * 安利墙（type 4）
 */
public class AmwayWallVo {

    private List<DataBean> data = new ArrayList<>();

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up in this
     * object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean dataBean) {
        data.add(dataBean);
    }

    public static class DataBean {
        private int gameid;
        private int game_type;
        private String gameicon;
        private String gamename;
        private String genre_name_str;
        private String content;

        public int getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGenre_name_str() {
            return genre_name_str;
        }

        public String getContent() {
            return content;
        }
    }
}
