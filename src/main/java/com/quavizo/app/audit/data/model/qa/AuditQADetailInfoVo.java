/*
 * BaseVo envelope for one question in detail: data holds the question's own fields and its answers
 * as AuditAnswerInfoVo. Every field, in the envelope and in DataBean, has a setter as well as a
 * getter.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

public class AuditQADetailInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String qid;
        /**
         * Only the game's name is kept here, not its id.
         */
        private String gamename;
        private AuditCommunityInfoVo community_info;
        /**
         * The same long type as AuditAnswerInfoVo.add_time.
         */
        private long add_time;
        /**
         * a_count is stored apart from answerlist, and nothing keeps it equal to the list's size,
         * so adding an answer locally means updating both.
         */
        private int a_count;
        private String content;
        /**
         * Starts null, not empty, until it is set or filled, so check it before iterating.
         */
        private List<AuditAnswerInfoVo> answerlist;

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public String getGamename() {
            return gamename;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public AuditCommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public void setCommunity_info(AuditCommunityInfoVo community_info) {
            this.community_info = community_info;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<AuditAnswerInfoVo> getAnswerlist() {
            return answerlist;
        }

        public void setAnswerlist(List<AuditAnswerInfoVo> answerlist) {
            this.answerlist = answerlist;
        }
    }
}
