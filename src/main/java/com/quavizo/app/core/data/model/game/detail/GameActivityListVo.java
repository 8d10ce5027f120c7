/*
 * Wraps a list of activity items for a game, each with status text, title, creation time, newest
 * flag, rebate apply type and two links.
 */
package com.quavizo.app.core.data.model.game.detail;

import java.util.List;

public class GameActivityListVo extends com.quavizo.app.core.data.model.BaseVo {
    private List<ItemBean> data;

    public List<ItemBean> getData() {
        return data;
    }

    public static class ItemBean {
        private String news_status;
        private String title;
        private String create_time;
        /**
         * Read through isIs_newest; the only boolean in the item.
         */
        private boolean is_newest;
        /**
         * An int code whose meanings are not defined here; rebate_url sits beside it as a link
         * separate from url.
         */
        private int rebate_apply_type;
        private String url;
        private String rebate_url;

        public String getNews_status() {
            return news_status;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public boolean isIs_newest() {
            return is_newest;
        }

        public int getRebate_apply_type() {
            return rebate_apply_type;
        }

        public String getUrl() {
            return url;
        }

        public String getRebate_url() {
            return rebate_url;
        }
    }
}
