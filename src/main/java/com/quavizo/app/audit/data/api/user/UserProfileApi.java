/*
 * Sends account profile changes to the server: binding or verifying a mobile number, adding
 * real-name certification, resetting the password, and applying for a new nickname or avatar. Each
 * method builds a key-sorted map with the endpoint in its "api" entry and sends it. The avatar
 * call alone uses addComment, so that a file part can go with the text. Replies are parsed with
 * Gson into BaseVo, or into BindPhoneTempVo for binding, and passed to the callback.
 */
package com.quavizo.app.audit.data.api.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.BindPhoneTempVo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * @describe 用户个人信息管理接口
 */

public class UserProfileApi extends ApiRequest {

    /**
     * 绑定手机号
     */
    public void bindMobile(String mobile, String mobileCode, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "bound_mobile");

        map.put("code", mobileCode);

        map.put("mobile", mobile);

        // Type 1 selects binding on the shared bound_mobile endpoint, and verifyBoundMobile sends
        // the same call with type 2.
        map.put("type", "1");

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BindPhoneTempVo>() {
                    }.getType();
                    // Only the binding reply is parsed into BindPhoneTempVo. The verify variant
                    // keeps to BaseVo, so any extra fields in its reply are dropped.
                    BindPhoneTempVo baseVo = gson.fromJson(result, type);
                    callback.onResult(baseVo);
                }
            }
        });
    }

    /**
     * 验证绑定手机号
     */
    public void verifyBoundMobile(String mobile, String mobileCode, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "bound_mobile");

        map.put("code", mobileCode);

        map.put("mobile", mobile);

        map.put("type", "2");

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    BaseVo baseVo = gson.fromJson(result, type);
                    callback.onResult(baseVo);
                }
            }
        });
    }

    /**
     * 添加实名制信息
     */
    public void addRealNameCert(String realName, String certCode, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "cert_add");

        map.put("real_name", realName);

        map.put("idcard", certCode);

        // The name and the ID number each go out twice with identical values, under the real_name
        // and idcard keys and again under sfzname and sfzid.
        map.put("sfzname", realName);

        map.put("sfzid", certCode);

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    BaseVo baseVo = gson.fromJson(result, type);
                    callback.onResult(baseVo);
                }
            }
        });
    }

    /**
     * 重置密码
     */
    public void resetPassword(String mobile, String mobileCode, String newPassword, ResultCallback callback) {
        // This sends the same endpoint and keys as UserAuthApi.resetPassword. The different put
        // order does not matter, because the TreeMap orders its entries by key.
        Map<String, String> map = new TreeMap<>();

        map.put("api", "get_pwd");

        map.put("code", mobileCode);

        map.put("mobile", mobile);

        map.put("newpwd", newPassword);

        // newpwd and password carry the same value, as in the other reset call.
        map.put("password", newPassword);

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    BaseVo baseVo = gson.fromJson(result, type);
                    callback.onResult(baseVo);
                }
            }
        });

    }

    /**
     * 用户昵称审核
     */
    public void applyNickname(String nickName, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "user_nick_apply");

        // The nickname is sent as plain text, not Base64-encoded like question content.
        map.put("nickname", nickName);

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                // Unlike the calls above, parsing happens before the null check, so the reply is
                // parsed even when no callback will receive it.
                Gson gson = new Gson();
                Type type = new TypeToken<BaseVo>() {
                }.getType();
                BaseVo baseVo = gson.fromJson(result, type);
                if (callback != null) {
                    callback.onResult(baseVo);
                }
            }
        });
    }

    /**
     * 用户头像审核
     *
     * @param file     图片资源
     */
    public void applyUserIcon(File file, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "user_icon_apply");

        Map<String, File> fileMap = new TreeMap<>();
        // The file is added as given, with no check for null or a missing path.
        fileMap.put("upload_user_icon", file);
        // This goes through addComment with a file map instead of post, because the call
        // carries a file as well as text parameters.
        addComment(map, fileMap, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                // As in applyNickname, the reply is parsed whether or not a callback is present.
                Gson gson = new Gson();
                Type type = new TypeToken<BaseVo>() {
                }.getType();
                BaseVo baseVo = gson.fromJson(result, type);
                if (callback != null) {
                    callback.onResult(baseVo);
                }
            }
        });
    }
}
