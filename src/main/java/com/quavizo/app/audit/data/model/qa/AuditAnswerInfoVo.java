/*
 * Bean for one answer: aid, content, a long add_time and the author's AuditCommunityInfoVo, each
 * with a plain getter and setter.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;

public class AuditAnswerInfoVo {

    private String aid;
    private String content;
    private long add_time;
    /**
     * Holds the author as a profile object rather than flat icon and nickname strings, matching
     * AuditCommentVo and AuditReplyInfoVo.
     */
    private AuditCommunityInfoVo community_info;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public AuditCommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public void setCommunity_info(AuditCommunityInfoVo community_info) {
        this.community_info = community_info;
    }
}
