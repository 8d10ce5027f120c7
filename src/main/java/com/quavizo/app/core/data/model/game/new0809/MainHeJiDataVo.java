/*
 * Wraps a collection block in public fields: background color, picture, titles, description, title
 * colors and its GameInfoVo list. Callers read and assign them directly, with no getters.
 */
package com.quavizo.app.core.data.model.game.new0809;

import java.util.List;

import com.quavizo.app.core.data.model.game.GameInfoVo;

public class MainHeJiDataVo extends com.quavizo.app.core.data.model.BaseVo {
    public DataBean data;

    public static class DataBean {
        public String bg_color;
        public String pic;
        public String title;
        public String description;
        public String sub_title;
        public String title_color;
        public String title_border_color;
        public List<com.quavizo.app.core.data.model.game.GameInfoVo> list;
    }
}
