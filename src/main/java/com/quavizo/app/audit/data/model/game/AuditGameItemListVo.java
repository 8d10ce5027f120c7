/*
 * BaseVo envelope holding a list of DataBean games, plus a nested PicBean picture type that the
 * comment beans reuse.
 */
package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditGameItemListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A compact game row: int gameid and game_type, name, icon, genre text and intro. Getters
     * only, so each field keeps its default until filled reflectively.
     */
    public static class DataBean {
        private int gameid;
        private int game_type;
        private String gamename;
        private String gameicon;
        private String genre_name_str;
        private String game_intro;

        public int getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGenre_name_str() {
            return genre_name_str;
        }

        public String getGame_intro() {
            return game_intro;
        }
    }


    /**
     * One picture with two paths, pic_path and high_pic_path. Unlike DataBean it has setters, so
     * both can be changed after the object is created.
     */
    public static class PicBean {
        private String pic_path;
        private String high_pic_path;

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getHigh_pic_path() {
            return high_pic_path;
        }

        public void setHigh_pic_path(String high_pic_path) {
            this.high_pic_path = high_pic_path;
        }
    }
}
