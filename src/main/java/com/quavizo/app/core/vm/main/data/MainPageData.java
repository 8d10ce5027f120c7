/*
 * Holds plain data for the home page: banner entries, the parameters a banner carries and their
 * colored labels. BannerData is the only class with logic, turning its start time into display
 * text.
 */
package com.quavizo.app.core.vm.main.data;

import com.quavizo.app.utils.DateUtils2;

import java.util.List;

/**
 * 首页数据：轮播和游戏标签
 */
public class MainPageData {

    public static class BannerData {
        public String pic;
        public String gamename;
        public String gameicon;
        public String genre_str;
        public long begintime;
        public String page_type;
        public ParamData param;
        /**
         * Reuses the nested ColorLabel type: label text, text color and a begin/end color pair.
         */
        public List<GameItemData.ColorLabel> colorLabels;

        /**
         * begintime is in seconds.
         */
        public String getTime() {
            // Converts seconds to milliseconds before formatting, e.g. 90 becomes 90000; the
            // pattern shows month-day hour:minute.
            return DateUtils2.formatTime(begintime * 1000L, "MM-dd HH:mm");
        }
    }

    public static class ParamData {
        public int game_list_id;
        public int game_type;
        public int gameid;
        public int newsid;
        public String target_url;
    }

    public static class GameItemData {
        public static class ColorLabel {
            public String label_name;
            public String textColor;
            public String beginColor;
            public String endColor;
        }
    }
}
