/*
 * Video page lists. `module` gives the order of the modules, and each module field holds its
 * videos.
 */
package com.quavizo.app.aprajna.data;

import java.util.List;

/**
 * 视频页：模块顺序和各模块的视频
 */
public class VideoPage {

    public List<MainPage.Module> module;
    public List<VideoItem> lunbo;
    public List<VideoItem> tuijian1;
    public List<VideoItem> tuijian2;
    public List<VideoItem> tuijian3;
    public List<VideoItem> tuijian4;

    public class VideoItem {
        public int gameid;
        public int game_type;
        public String gamename;
        public String game_summary;
        public String pic;
        public String video_pic;
        public String video_url;
        /**
         * A double, so any formatting into a count belongs to the view.
         */
        public double play_count;
    }
}
