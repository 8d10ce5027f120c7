/*
 * Wraps a response whose data is a list of DataBean rows, each naming a game by int gameid, icon,
 * name and genre, together with xh_showname and a total.
 */
package com.quavizo.app.core.data.model.recycle;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

/**
 * 可回收的小号
 */
public class XhGameNewRecycleListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int here, while BoutiqueGameVo keeps gameid as a String.
         */
        private int gameid;
        private String gameicon;
        private String gamename;
        private String genre_str;
        private String xh_showname;
        /**
         * A String, so any numeric use needs parsing, which fails on empty or non-numeric text.
         */
        private String total;

        public int getGameid() {
            return gameid;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGenre_str() {
            return genre_str;
        }

        public String getXh_showname() {
            return xh_showname;
        }

        public String getTotal() {
            return total;
        }
    }
}
