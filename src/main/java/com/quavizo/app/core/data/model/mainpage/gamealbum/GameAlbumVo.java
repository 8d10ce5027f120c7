/*
 * Describes one album card: picture, title, description, a list of label strings and a jump target
 * formed by page_type with its ParamBean.
 */
package com.quavizo.app.core.data.model.mainpage.gamealbum;

import java.util.List;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean.ParamBean;

public class GameAlbumVo {
    private String pic;
    private String title;
    private String description;
    /**
     * Starts null, since nothing initializes it and there is no setter.
     */
    private List<String> labels;
    private String page_type;
    private ParamBean param;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getPage_type() {
        return page_type;
    }

    public ParamBean getParam() {
        return param;
    }
}
