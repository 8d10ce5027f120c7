/*
 * Gson target for a list answer. data becomes a list of entries, each with a type code, title,
 * picture, icon, game name, publish time string and URL. Only type has a setter; the rest are
 * filled from JSON keys of the same names.
 */
package com.quavizo.app.core.data.model.activity;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

/**
 * 活动 / 公告列表
 */
public class ActivityInfoListVo extends BaseVo {
    /**
     * Left null when the JSON has no data key; an empty array gives an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String title;
        private String pic;
        private String icon;
        private String gamename;
        private String fabutime;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getIcon() {
            return icon;
        }

        public String getGamename() {
            return gamename;
        }

        public String getFabutime() {
            return fabutime;
        }

        public String getUrl() {
            return url;
        }
    }
}
