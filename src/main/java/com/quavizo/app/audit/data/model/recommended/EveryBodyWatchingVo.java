/*
 * Collects entries the same way: an empty list that addData appends to, holding DataBean items
 * with a picture, game name, genre_list, page_type and a ParamBean.
 */
package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 大家都在看（type 2）
 */
public class EveryBodyWatchingVo {

    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean dataBean) {
        data.add(dataBean);
    }

    /**
     * Has no setters or constructor, so its fields stay null unless they are filled reflectively.
     */
    public static class DataBean {
        private String pic;
        private String gamename;
        private List<String> genre_list;
        private String page_type;
        private AppBaseJumpInfoBean.ParamBean param;

        public String getPic() {
            return pic;
        }

        public String getGamename() {
            return gamename;
        }

        public List<String> getGenre_list() {
            return genre_list;
        }

        public String getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }
    }
}
