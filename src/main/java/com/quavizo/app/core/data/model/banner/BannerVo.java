/*
 * Banner entry that adds a game type, a jump target string and a type code to the fields it
 * inherits from AppJumpInfoBean. Gson fills them from keys of the same names.
 */
package com.quavizo.app.core.data.model.banner;

import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;

/**
 * 轮播图
 */
public class BannerVo extends AppJumpInfoBean {

    private int game_type;
    private String jump_target;
    private int type;

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public String getJump_target() {
        return jump_target;
    }

    public void setJump_target(String jump_target) {
        this.jump_target = jump_target;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
