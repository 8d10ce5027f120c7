/*
 * Holds three read-only values with no setters or constructor, so they are only set reflectively,
 * for example by Gson; uid is 0 when absent.
 */
package com.quavizo.app.core.data.model.sdk;

/**
 * 切换到的账号: uid, token, username
 */
public class SdkAction {
    private int uid;
    private String token;
    private String username;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }
}
