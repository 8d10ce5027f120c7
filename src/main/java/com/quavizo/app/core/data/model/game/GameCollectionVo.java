/*
 * Wraps one collection payload: title, description, picture and its list of GameInfoVo entries.
 */
package com.quavizo.app.core.data.model.game;

import java.util.List;

public class GameCollectionVo extends com.quavizo.app.core.data.model.BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String description;
        private String pic;
        /**
         * The games in the collection; null when absent, and getList returns this same reference
         * rather than a copy.
         */
        private List<GameInfoVo> list;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPic() {
            return pic;
        }

        public List<GameInfoVo> getList() {
            return list;
        }
    }
}
