/*
 * Keeps the signed-in user in a process-wide singleton, stored as Gson JSON in the SP_USER_INFO
 * preferences. The stored user is read lazily on the first getUserInfo call and cached behind a
 * loaded flag, so later reads and login checks skip the preferences. saveUserInfo replaces both
 * the cache and the stored JSON, and signed-in means the cached user is non-null.
 */
package com.quavizo.app.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.utils.prefs.SharedPrefs;

/**
 * 当前登录用户 (保存在 SP_USER_INFO) 和登录账号; 密码不保存
 */
public class UserManager {

    private static final String SP_NAME = "SP_USER_INFO";
    private static final String KEY_USER_INFO = "KEY_USER_INFO";
    private static final String KEY_USERNAME = "KEY_USERNAME";

    private static final UserManager INSTANCE = new UserManager();

    private final Gson gson = new Gson();
    private UserInfoVo.DataBean userInfo;
    /**
     * Set once the preferences have been read or a user saved, so a null userInfo after that means
     * signed out rather than not yet read.
     */
    private boolean loaded;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserInfoVo.DataBean getUserInfo() {
        if (!loaded) {
            String json = new SharedPrefs(SP_NAME).getString(KEY_USER_INFO);
            // A missing or empty JSON string counts as signed out.
            userInfo = TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserInfoVo.DataBean.class);
            loaded = true;
        }
        return userInfo;
    }

    public UserInfoVo.DataBean getCurrentUser() {
        return getUserInfo();
    }

    public void saveUserInfo(UserInfoVo.DataBean userInfo) {
        this.userInfo = userInfo;
        // Marks the cache as loaded, so getUserInfo returns this object without rereading the
        // preferences.
        loaded = true;
        new SharedPrefs(SP_NAME).put(KEY_USER_INFO, gson.toJson(userInfo));
    }

    public void saveCredentials(String username, String password) {
        SharedPrefs sp = new SharedPrefs(SP_NAME);
        sp.put(KEY_USERNAME, username);
    }

    public boolean isLogin() {
        return getUserInfo() != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean isUserLoggedIn() {
        return isLogin();
    }

    /**
     * 显示用户等级
     */
    public static void setUserLevel(int level, ImageView levelIcon, TextView levelView) {
        levelIcon.setVisibility(View.VISIBLE);
        levelView.setText(String.valueOf(level));
    }
}
