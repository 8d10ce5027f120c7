/*
 * Holds the header of a question detail view (asker icon and nickname, qa_time, answerCount and
 * quesion_content), each with a plain getter and setter and no checks.
 */
package com.quavizo.app.audit.data.model.qa;

public class AuditQADetailTopVo {

    private String user_icon;
    private String user_nickname;
    /**
     * Kept as a long with no unit conversion; answerCount below is stored on its own and is never
     * derived from any answer list.
     */
    private long qa_time;
    private int answerCount;
    private String quesion_content;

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

    public long getQa_time() {
        return qa_time;
    }

    public void setQa_time(long qa_time) {
        this.qa_time = qa_time;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getQuesion_content() {
        return quesion_content;
    }

    public void setQuesion_content(String quesion_content) {
        this.quesion_content = quesion_content;
    }
}
