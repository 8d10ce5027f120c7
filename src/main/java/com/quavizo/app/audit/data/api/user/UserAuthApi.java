/*
 * Signs a user in or up against the server and, on success, follows up with a request for that
 * user's profile. Login, both registration paths and auto-login parse the reply into LhhUserInfoVo
 * and hand it to the callback first. They then pass it to handleUserInfo, which reads uid, token
 * and username and calls the inherited getUserInfo with no callback of its own. Password reset
 * only reports status. The follow-up runs only when a callback was supplied, because it sits
 * inside the same null check as the delivery.
 */
package com.quavizo.app.audit.data.api.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseVo;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * @describe 用户接口
 */

public class UserAuthApi extends ApiRequest {

    /**
     * 登录
     *
     * @param account  用户名
     * @param password 密码
     */
    public void login(String account, String password, ResultCallback callback) {

        Map<String, String> map = new TreeMap<>();

        map.put("api", "login");

        map.put("username", account);

        map.put("password", password);

        // This fixed flag goes out with every login, and none of the other sign-in calls send it.
        map.put("v2", "1");

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LhhUserInfoVo>() {
                    }.getType();
                    LhhUserInfoVo userInfoVo = gson.fromJson(result, type);
                    // The callback sees the login result before handleUserInfo starts the profile
                    // request.
                    callback.onResult(userInfoVo);
                    handleUserInfo(userInfoVo);
                }
            }
        });
    }

    /**
     * 手机号注册
     */
    public void registerByMobile(String mobile, String mobileCode, String password, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "mobile_register");

        map.put("mobile", mobile);

        map.put("code", mobileCode);

        map.put("password", password);

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LhhUserInfoVo>() {
                    }.getType();
                    LhhUserInfoVo userInfoVo = gson.fromJson(result, type);
                    callback.onResult(userInfoVo);
                    handleUserInfo(userInfoVo);
                }
            }
        });
    }

    /**
     * 用户名注册
     *
     * @param username 用户名注册
     */
    public void registerAccount(String username, String password, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "account_register");

        map.put("username", username);

        map.put("password", password);

        // There is no separate confirmation input, so the same password fills both fields and the
        // two values always match.
        map.put("repassword", password);

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LhhUserInfoVo>() {
                    }.getType();
                    LhhUserInfoVo userInfoVo = gson.fromJson(result, type);
                    callback.onResult(userInfoVo);
                    handleUserInfo(userInfoVo);
                }
            }
        });
    }

    /**
     * 重置密码
     */
    public void resetPassword(String mobile, String mobileCode, String newPassword, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "get_pwd");

        map.put("mobile", mobile);

        map.put("code", mobileCode);

        map.put("newpwd", newPassword);

        // The new password is sent under two keys, newpwd and password, with the same value.
        map.put("password", newPassword);

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    // A reset reply carries no user info, so handleUserInfo is not called and no
                    // profile fetch follows.
                    BaseVo baseVo = gson.fromJson(result, type);
                    callback.onResult(baseVo);
                }
            }
        });
    }

    /**
     * 自动登录
     */
    public void autoLogin(int uid, String username, String auth, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "auto_login");

        // uid is sent as decimal text, and auth is passed through unchanged.
        map.put("uid", String.valueOf(uid));

        map.put("username", username);

        map.put("auth", auth);

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<LhhUserInfoVo>() {
                    }.getType();
                    LhhUserInfoVo userInfoVo = gson.fromJson(result, type);
                    callback.onResult(userInfoVo);
                    handleUserInfo(userInfoVo);
                }
            }
        });
    }

    /**
     * handleUserInfo is public, so it can also be called with a user object obtained elsewhere to
     * start the same profile fetch.
     */
    public void handleUserInfo(LhhUserInfoVo userInfoVo) {
        // A null input, a non-OK state or a missing data block all end here silently, with no
        // request and no error.
        if (userInfoVo != null && userInfoVo.isStateOK() && userInfoVo.getData() != null) {
            LhhUserInfoVo.DataBean data = userInfoVo.getData();
            int uid = data.getUid();
            String username = data.getUsername();
            // The callback passed here is null, so nothing from this request reaches the original
            // caller's callback.
            getUserInfo(uid, data.getToken(), username, null);
        }
    }
}
