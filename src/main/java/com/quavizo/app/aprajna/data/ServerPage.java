/*
 * Three lists of server openings, with one row type holding game and server names and an opening
 * time.
 */
package com.quavizo.app.aprajna.data;

import java.util.List;

/**
 * 开服表：今日、明日、新开
 */
public class ServerPage {

    public List<ServerItem> today;
    public List<ServerItem> tomorrow;
    public List<ServerItem> newList;

    public class ServerItem {
        public int gameid;
        public int game_type;
        public String gamename;
        public String gameicon;
        public String genre_str;
        public String servername;
        /**
         * The unit of this time is not fixed here.
         */
        public long begintime;
    }
}
