/*
 * User summary with an int user_id, an icon and a nickname, embedded as community_info in
 * AuditQuestionInfoVo; plain getters and setters with no checks.
 */
package com.quavizo.app.audit.data.model.user;

public class AuditCommunityInfoVo {

    /**
     * Defaults to 0 when never set.
     */
    private int user_id;
    private String user_icon;
    private String user_nickname;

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
}
