/*
 * AppBaseJumpInfoBean plus four read-only strings: pic, title, title2 and title2_color.
 */
package com.quavizo.app.audit.data.model.mainpage.figurepush;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

/**
 * 图文推送
 */
public class AuditGameFigurePushVo extends AppBaseJumpInfoBean {

    private String pic;
    private String title;
    private String title2;
    /**
     * Kept as text exactly as received; nothing here parses or checks it as a color.
     */
    private String title2_color;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle2_color() {
        return title2_color;
    }
}
