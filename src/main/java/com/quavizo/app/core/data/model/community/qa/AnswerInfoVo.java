/*
 * One answer to a question: answer id, text, add time as a long, and the answerer's
 * CommunityInfoVo. Every field has a setter. It does not extend BaseVo, so it carries no state or
 * msg.
 */
package com.quavizo.app.core.data.model.community.qa;

import com.quavizo.app.core.data.model.community.CommunityInfoVo;

public class AnswerInfoVo {

    private int aid;
    private String content;
    private long add_time;
    private CommunityInfoVo community_info;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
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

    public CommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public void setCommunity_info(CommunityInfoVo community_info) {
        this.community_info = community_info;
    }
}
