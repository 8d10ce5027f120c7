/*
 * Community profile of a user, embedded in comments, answers and user centers: id, avatar,
 * nickname and two counts. Fields match JSON keys by exact name, so renaming one stops Gson from
 * filling it. Ints missing from the JSON stay 0.
 */
package com.quavizo.app.core.data.model.community;

public class CommunityInfoVo {

    private int user_id;
    private String user_icon;
    private String user_nickname;
    private int comment_count;
    private int question_verify_count;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getQuestion_verify_count() {
        return question_verify_count;
    }

    public void setQuestion_verify_count(int question_verify_count) {
        this.question_verify_count = question_verify_count;
    }
}
