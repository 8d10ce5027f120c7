/*
 * Holds a game video entry as read-only values: two titles, a colour string for title2, a jump
 * ParamBean, and the game id and game type. param reuses AppBaseJumpInfoBean's ParamBean, so its
 * shape follows that class.
 */
package com.quavizo.app.core.data.model.video;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean.ParamBean;

public class GameVideoInfoVo {
    private String title2;
    private String title;
    private String title2_color;
    private ParamBean param;
    private int gameid;
    private int game_type;

    public String getTitle2() {
        return title2;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2_color() {
        return title2_color;
    }

    public ParamBean getParam() {
        return param;
    }

    public int getGameid() {
        return gameid;
    }

    public int getGame_type() {
        return game_type;
    }
}
