/*
 * AppBaseJumpInfoBean plus four read-only strings: pic, title, description and labels.
 */
package com.quavizo.app.audit.data.model.mainpage.gamealbum;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

/**
 * 游戏专题
 */
public class AuditGameAlbumVo extends AppBaseJumpInfoBean {

    private String pic;
    private String title;
    private String description;
    /**
     * labels is one string, not a list; any splitting into separate labels is left to the code
     * that reads it.
     */
    private String labels;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLabels() {
        return labels;
    }
}
