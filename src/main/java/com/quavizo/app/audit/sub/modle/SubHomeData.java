/*
 * Home page response. The data object splits into a banner list for the carousel and a data list
 * of articles, and both are made of the same row type. Each row has a picture, title, game name,
 * praise and comment counts, and a url.
 */
package com.quavizo.app.audit.sub.modle;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 首页数据：轮播和文章列表
 */
public class SubHomeData extends BaseVo {

    private HomeBean data;

    public HomeBean getData() {
        return data;
    }

    public static class HomeBean {
        /**
         * Banner and article rows share DataBean, so the same getters serve both lists.
         */
        private List<DataBean> banner;
        private List<DataBean> data;

        public List<DataBean> getBanner() {
            return banner;
        }

        public List<DataBean> getData() {
            return data;
        }
    }

    public static class DataBean {
        private String pic;
        private String title;
        private String gamename;
        /**
         * Both counts are int and read 0 when unset.
         */
        private int praise_count;
        private int comment_count;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getGamename() {
            return gamename;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getUrl() {
            return url;
        }
    }
}
