/*
 * Bean for a comment in its richer form: the author is an AuditCommunityInfoVo instead of flat
 * strings, and replies are AuditReplyInfoVo. Game name, icon, genre text and play count travel
 * with it. Every private field has a getter and setter, and play_count is also public.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import java.util.List;

public class AuditCommentVo {

    private String cid;
    private AuditCommunityInfoVo community_info;
    /**
     * release_time is text here, while replies carry reply_time as a long.
     */
    private String release_time;
    private String content;
    /**
     * Reuses AuditGameItemListVo.PicBean, the same picture type AuditComment uses, with a normal
     * path and a high path per picture.
     */
    private List<AuditGameItemListVo.PicBean> pic_list;
    private List<AuditReplyInfoVo> reply_list;
    /**
     * reply_count and like_count are independent of reply_list's size and of me_like. The class
     * keeps no link between them, so callers must update them together.
     */
    private int reply_count;
    private int like_count;
    private int me_like;
    private String gamename;
    private String gameicon;
    private String genre_str;
    /**
     * A double, not an int like the other counts, and public, so it can be set directly or through
     * setPlay_count.
     */
    public double play_count;
    /**
     * Raw int; this class defines none of its values.
     */
    private int comment_layout_type;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public AuditCommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public void setCommunity_info(AuditCommunityInfoVo community_info) {
        this.community_info = community_info;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AuditGameItemListVo.PicBean> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<AuditGameItemListVo.PicBean> pic_list) {
        this.pic_list = pic_list;
    }

    public List<AuditReplyInfoVo> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<AuditReplyInfoVo> reply_list) {
        this.reply_list = reply_list;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getMe_like() {
        return me_like;
    }

    public void setMe_like(int me_like) {
        this.me_like = me_like;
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

    public String getGenre_str() {
        return genre_str;
    }

    public void setGenre_str(String genre_str) {
        this.genre_str = genre_str;
    }

    public double getPlay_count() {
        return play_count;
    }

    public void setPlay_count(double play_count) {
        this.play_count = play_count;
    }

    public int getComment_layout_type() {
        return comment_layout_type;
    }

    public void setComment_layout_type(int comment_layout_type) {
        this.comment_layout_type = comment_layout_type;
    }
}
