/*
 * Bean for one comment: the author as flat icon and nickname strings, the text, a release time,
 * counts, attached pictures and nested AuditReplyInfo replies. Every field has a getter and
 * setter, and pic_list is also public, so it can be read or replaced either way.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import java.util.List;

/**
 * 评论列表(发现)的一条评论
 */
public class AuditComment {

    private String cid;
    private String user_icon;
    private String user_nickname;
    private String release_time;
    private String content;
    /**
     * like_count and reply_count are stored as given; nothing here updates them when me_like or
     * reply_list change, so a caller that changes one must set the other itself.
     */
    private int like_count;
    private int reply_count;
    /**
     * Stored as a raw int; this class gives no meaning to its values.
     */
    private int me_like;
    public List<AuditGameItemListVo.PicBean> pic_list;
    /**
     * Uses AuditReplyInfo, the flat-string reply form, unlike AuditCommentVo, which nests
     * AuditReplyInfoVo.
     */
    private List<AuditReplyInfo> reply_list;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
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

    public List<AuditGameItemListVo.PicBean> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<AuditGameItemListVo.PicBean> pic_list) {
        this.pic_list = pic_list;
    }

    public List<AuditReplyInfo> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<AuditReplyInfo> reply_list) {
        this.reply_list = reply_list;
    }
}
