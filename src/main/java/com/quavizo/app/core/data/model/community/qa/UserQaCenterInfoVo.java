/*
 * Gson model of a user's QA center. data pairs the user's CommunityInfoVo with a question_list of
 * QaCenterQuestionVo entries. QaCenterQuestionVo is also the element type of
 * QaCenterQuestionListVo, so both answers share one question shape and a field change here affects
 * both. Fields are matched to JSON keys by exact name; missing ints stay 0 and missing strings or
 * lists stay null.
 */
package com.quavizo.app.core.data.model.community.qa;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import java.util.List;

public class UserQaCenterInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private CommunityInfoVo community_info;
        /**
         * Null if the answer lacks question_list, while an empty array becomes an empty list. Both
         * show no rows, but the null case must be checked before iterating.
         */
        private List<QaCenterQuestionVo> question_list;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public void setCommunity_info(CommunityInfoVo community_info) {
            this.community_info = community_info;
        }

        public List<QaCenterQuestionVo> getQuestion_list() {
            return question_list;
        }

        public void setQuestion_list(List<QaCenterQuestionVo> question_list) {
            this.question_list = question_list;
        }
    }

    public static class QaCenterQuestionVo {
        private int qid;
        private int gameid;
        private String gamename;
        private String gameicon;
        private String content;
        /**
         * Kept as the long sent, with no conversion here; a_count beside it is the int count from
         * the same record.
         */
        private long add_time;
        private int a_count;

        public int getQid() {
            return qid;
        }

        public void setQid(int qid) {
            this.qid = qid;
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
    }
}
