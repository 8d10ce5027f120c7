/*
 * Holds only the nested AnswerInviteInfoVo: a question with its id, game name and icon, text,
 * answer count and add time. The outer class has no fields of its own.
 */
package com.quavizo.app.core.data.model.community.qa;

public class UserQaCanAnswerInfoVo {


    public static class AnswerInviteInfoVo {
        private int qid;
        private String gamename;
        private String gameicon;
        private String content;
        /**
         * a_count and add_time have no setters, unlike the other four fields, so code can read
         * them but not change them.
         */
        private int a_count;
        private long add_time;

        public int getA_count() {
            return a_count;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getQid() {
            return qid;
        }

        public void setQid(int qid) {
            this.qid = qid;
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
    }
}
