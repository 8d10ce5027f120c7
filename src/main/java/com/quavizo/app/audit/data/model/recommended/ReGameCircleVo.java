/*
 * Holds two lists for one page: game_type_data entries, each with an int game_type, a name and an
 * icon, and genre_data entries, each with a string id, a name and an icon. Both lists stay null
 * unless filled reflectively, and nothing here checks them.
 */
package com.quavizo.app.audit.data.model.recommended;

import java.util.List;

/**
 * 游戏圈：游戏类型和游戏分类
 */
public class ReGameCircleVo {

    private List<GameTypeDataBean> game_type_data;
    private List<GenreDataBean> genre_data;

    public List<GameTypeDataBean> getGame_type_data() {
        return game_type_data;
    }

    public List<GenreDataBean> getGenre_data() {
        return genre_data;
    }

    public static class GameTypeDataBean {
        private int game_type;
        private String game_type_name;
        private String icon;

        public int getGame_type() {
            return game_type;
        }

        public String getGame_type_name() {
            return game_type_name;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class GenreDataBean {
        /**
         * Spelled ganere_id; if a reflective JSON mapper with default naming fills this class,
         * renaming the field would change the key it reads.
         */
        private String ganere_id;
        private String genre_name;
        private String icon;

        public String getGanere_id() {
            return ganere_id;
        }

        public String getGenre_name() {
            return genre_name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
