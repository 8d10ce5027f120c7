/*
 * Bean for one reply in the profile form: both the replier and the target come as
 * AuditCommunityInfoVo objects, alongside plain nickname strings, the text and a long reply_time.
 * Every field has a getter and setter.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;

public class AuditReplyInfoVo {

    private String rid;
    private String cid;
    /**
     * The profile objects and the nickname strings are separate fields, and setting one never
     * updates the other, so code that edits a reply must keep them matching itself.
     */
    private AuditCommunityInfoVo community_info;
    private AuditCommunityInfoVo to_community_info;
    private String user_nickname;
    private String tonickname;
    private String content;
    /**
     * A long, the same type as AuditReplyInfo's reply_time, so the value moves between the two
     * forms without narrowing.
     */
    private long reply_time;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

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

    public AuditCommunityInfoVo getTo_community_info() {
        return to_community_info;
    }

    public void setTo_community_info(AuditCommunityInfoVo to_community_info) {
        this.to_community_info = to_community_info;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getTonickname() {
        return tonickname;
    }

    public void setTonickname(String tonickname) {
        this.tonickname = tonickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getReply_time() {
        return reply_time;
    }

    public void setReply_time(long reply_time) {
        this.reply_time = reply_time;
    }
}
