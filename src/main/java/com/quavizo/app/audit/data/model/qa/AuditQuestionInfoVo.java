/*
 * Describes one question: its qid, text, add_time, answer count, its author as an
 * AuditCommunityInfoVo and its answers as AuditAnswerInfoVo items, all as plain getter and setter
 * pairs.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import java.util.List;

public class AuditQuestionInfoVo {

    private String qid;
    private String content;
    private long add_time;
    /**
     * Set independently of answer_list, and nothing here keeps the two in step, so a_count 10 may
     * arrive alongside a list of only 3 answers.
     */
    private int a_count;
    private AuditCommunityInfoVo community_info;
    /**
     * May be null, or shorter than a_count; it changes only through its setter.
     */
    private List<AuditAnswerInfoVo> answer_list;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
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

    public int getA_count() {
        return a_count;
    }

    public void setA_count(int a_count) {
        this.a_count = a_count;
    }

    public AuditCommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public void setCommunity_info(AuditCommunityInfoVo community_info) {
        this.community_info = community_info;
    }

    public List<AuditAnswerInfoVo> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<AuditAnswerInfoVo> answer_list) {
        this.answer_list = answer_list;
    }
}
