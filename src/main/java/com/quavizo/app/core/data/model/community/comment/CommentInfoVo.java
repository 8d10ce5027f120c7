/*
 * Gson model of one comment answer. data holds a DataBean with the comment id, its game, the text,
 * time, counters, codes, the author's CommunityInfoVo and a list of PicInfoVo images. The same
 * DataBean is the element type of CommentListVo and of the list in UserCommentInfoVo, so a field
 * added here appears in all three answers. Fields are matched to JSON keys by exact name.
 */
package com.quavizo.app.core.data.model.community.comment;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import java.util.List;

public class CommentInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int cid;
        private int gameid;
        private String gamename;
        private String gameicon;
        private String content;
        /**
         * Kept as the string sent, not parsed into a date.
         */
        private String release_time;
        /**
         * The counter setters change the loaded object in place. For example, like_count 5 becomes
         * 6 through setLike_count(getLike_count() + 1); nothing here sends that change anywhere.
         */
        private int like_count;
        private int reply_count;
        private int me_like;
        private int status;
        /**
         * Null when the comment JSON has no community_info key.
         */
        private CommunityInfoVo community_info;
        /**
         * Null when the key is missing; an empty array gives an empty list.
         */
        private List<PicInfoVo> pics;
        /**
         * The fields from genre_str down to verify_status have getters only, so code can read them
         * but not change them, unlike the fields above.
         */
        private String genre_str;
        private String icon;
        private String fail_reason;
        private int game_type;
        private int hq_status;
        private int modify_count;
        private int reward_integral;
        private int verify_status;

        public String getIcon() {
            return icon;
        }

        public String getGenre_str() {
            return genre_str;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public int getGame_type() {
            return game_type;
        }

        public int getHq_status() {
            return hq_status;
        }

        public int getModify_count() {
            return modify_count;
        }

        public int getReward_integral() {
            return reward_integral;
        }

        public int getVerify_status() {
            return verify_status;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public void setGameicon(String gameicon) {
            this.gameicon = gameicon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRelease_time() {
            return release_time;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getReply_count() {
            return reply_count;
        }

        public void setReply_count(int reply_count) {
            this.reply_count = reply_count;
        }

        public int getMe_like() {
            return me_like;
        }

        public void setMe_like(int me_like) {
            this.me_like = me_like;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public void setCommunity_info(CommunityInfoVo community_info) {
            this.community_info = community_info;
        }

        public List<PicInfoVo> getPics() {
            return pics;
        }

        public void setPics(List<PicInfoVo> pics) {
            this.pics = pics;
        }
    }

    /**
     * One picture with two paths, pic_path and high_pic_path, kept as the strings sent; neither is
     * checked or combined with anything here.
     */
    public static class PicInfoVo {
        private String pic_path;
        private String high_pic_path;

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getHigh_pic_path() {
            return high_pic_path;
        }

        public void setHigh_pic_path(String high_pic_path) {
            this.high_pic_path = high_pic_path;
        }
    }
}
