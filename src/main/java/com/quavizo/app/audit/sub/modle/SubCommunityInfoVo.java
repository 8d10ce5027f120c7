/*
 * Holds a user profile for the community pages: avatar, nickname and a friend flag.
 */
package com.quavizo.app.audit.sub.modle;

/**
 * 社区用户资料
 */
public class SubCommunityInfoVo {
    private String user_icon;
    private String user_nickname;
    private int is_friend;

    public String getUser_icon() {
        return user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public boolean isFriend() {
        // Only the value 1 counts as a friend; 0, 2 or any other number gives false.
        return is_friend == 1;
    }
}
