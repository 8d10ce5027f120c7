/*
 * Holds the community page response: a list where each entry groups one game, one review and that
 * review's author. The nested classes have only private fields and getters, so nothing in this
 * file changes a value once the object exists. A field that was never filled stays null for
 * objects and 0 for numbers.
 */
package com.quavizo.app.audit.sub.modle;

import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 社区页：游戏、点评和用户
 */
public class SubCommunityDataVo extends BaseVo {

    /**
     * One entry per card. It is null, not empty, when nothing filled it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Groups the three parts of one card. Each of the three getters can return null on its own.
     */
    public static class DataBean {
        private SubGameInfoVo game_info;
        private SubCommentInfoVo comment_info;
        private SubUserInfoVo user_info;

        public SubGameInfoVo getGame_info() {
            return game_info;
        }

        public SubCommentInfoVo getComment_info() {
            return comment_info;
        }

        public SubUserInfoVo getUser_info() {
            return user_info;
        }
    }

    /**
     * Game summary for a card. play_count and user_followed are plain int counters and read 0 when
     * unset.
     */
    public static class SubGameInfoVo {
        private int gameid;
        private String gameicon;
        private String gamename;
        private String genre_str;
        private int play_count;
        private int user_followed;

        public int getGameid() {
            return gameid;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGenre_str() {
            return genre_str;
        }

        public int getPlay_count() {
            return play_count;
        }

        public int getUser_followed() {
            return user_followed;
        }
    }

    /**
     * A single review with its counts. me_like is an int flag, not a boolean, so callers compare
     * its value themselves.
     */
    public static class SubCommentInfoVo {
        private int cid;
        private String content;
        private int like_count;
        private int reply_count;
        private int me_like;
        private long comment_time;
        /**
         * Picture entries reuse the picture bean of the game item list model rather than a type of
         * their own.
         */
        private List<AuditGameItemListVo.PicBean> pic_list;

        public int getCid() {
            return cid;
        }

        public String getContent() {
            return content;
        }

        public int getLike_count() {
            return like_count;
        }

        public int getReply_count() {
            return reply_count;
        }

        public int getMe_like() {
            return me_like;
        }

        public long getComment_time() {
            return comment_time;
        }

        public List<AuditGameItemListVo.PicBean> getPic_list() {
            return pic_list;
        }
    }

    /**
     * The review's author, reduced to avatar and nickname.
     */
    public static class SubUserInfoVo {
        private String user_icon;
        private String user_nickname;

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_nickname() {
            return user_nickname;
        }
    }
}
