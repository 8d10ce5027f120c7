/*
 * A main-page module in public fields: a GameInfoVo list, a tag flag, a title with its color and
 * an additional link. AdditionalBean extends AppBaseJumpInfoBean with a text and its color, so it
 * also carries page_type and param.
 */
package com.quavizo.app.core.data.model.game.new0809.item;

import java.util.List;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.game.GameInfoVo;

public class MainPageItemVo {
    public List<com.quavizo.app.core.data.model.game.GameInfoVo> data;
    public boolean has_tag;
    public String module_title;
    public String module_title_color;
    public AdditionalBean additional;

    public static class AdditionalBean extends com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean {
        public String text;
        public String textcolor;
    }
}
