/*
 * Holds a jump target as a page_type string with a ParamBean of arguments. Subclasses reach both
 * through protected fields; other code uses the getters and setters. ParamBean holds game, list
 * and news ids, a target URL and video parameters; any unset int reads as 0 and any unset
 * reference as null.
 */
package com.quavizo.app.core.data.model.jump;

import com.quavizo.app.core.data.model.video.VideoParamVo;

/**
 * 跳转信息：page_type 与参数
 */
public class AppBaseJumpInfoBean {

    protected String page_type;
    protected ParamBean param;

    /**
     * Leaves both fields null; use the setters or the other constructor to fill them.
     */
    public AppBaseJumpInfoBean() {
    }

    /**
     * Stores both arguments as given without copying or checks, so a ParamBean passed in stays
     * shared with the caller.
     */
    public AppBaseJumpInfoBean(String page_type, ParamBean param) {
        this.page_type = page_type;
        this.param = param;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        private int gameid;
        private int game_type;
        private int game_list_id;
        private int newsid;
        private String target_url;
        /**
         * The only ParamBean field with a getter but no setter.
         */
        private VideoParamVo video_param;

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public int getGame_list_id() {
            return game_list_id;
        }

        public void setGame_list_id(int game_list_id) {
            this.game_list_id = game_list_id;
        }

        public int getNewsid() {
            return newsid;
        }

        public void setNewsid(int newsid) {
            this.newsid = newsid;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public VideoParamVo getVideo_param() {
            return video_param;
        }
    }
}
