/*
 * Builds and sends the app's POST requests. Each call's parameter map gets common client fields,
 * login fields and device fields, then a sign, and is URL-encoded, encrypted and sent as one
 * "data" form field, with any files as extra parts. post, postWithFiles and addComment all route
 * their parameters through buildParams, and needsSign decides whether the stored user's uid,
 * username and token go in. getUserInfo's success saves the returned user, together with the
 * caller's uid, username and token, into AuditUserManager, which is where buildParams reads
 * credentials from on later requests.
 */
package com.quavizo.app.audit.data.api;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.quavizo.app.App;
import com.quavizo.app.AppConfig;
import com.quavizo.app.DeviceParams;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.tool.utils.AppInfoUtils;
import com.quavizo.app.utils.DeviceIdUtils;
import com.quavizo.app.network.utils.DeviceInfoUtils;
import com.quavizo.app.network.utils.EncryptUtils;
import com.quavizo.app.utils.DeviceUtils;
import com.quavizo.app.utils.prefs.SharedPrefs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ApiRequest extends BaseApi {

    /**
     * Only the stored user's uid, username and token are left out for these "api" values; every
     * request still gets a "sign". The match is exact and case-sensitive.
     */
    protected String[] skipSignApis = {"get_code", "get_userinfo"};

    public void post(Map<String, String> params, ResultCallback callback, JsonCallback jsonCallback) {
        postWithFiles(params, null, callback, jsonCallback);
    }

    /**
     * The response handling is whatever jsonCallback.createCallback builds around callback.
     */
    public void postWithFiles(Map<String, String> params, Map<String, File> fileMap, ResultCallback callback, JsonCallback jsonCallback) {
        String strParams = buildParams(params);
        // Every parameter, including api and sign, is packed into the single encrypted "data"
        // field, so the server sees no other plain form fields apart from the files.
        PostRequest request = (PostRequest) OkGo.post(ApiUrls.getBaseUrl()).params("data", strParams);

        // A null fileMap sends a plain form post, and an empty map adds no parts.
        if (fileMap != null) {
            for (String key : fileMap.keySet()) {
                request.params(key, fileMap.get(key));
            }
        }

        request.execute(jsonCallback.createCallback(callback));
    }

    /**
     * This changes the caller's map in place: after the call it holds the added fields with
     * URL-encoded values. It returns the encrypted query string, URL-encoded again, or "" if that
     * last encoding throws. The steps run in order: add the fields, sign the raw values, encode
     * each value, join them, encrypt, then encode.
     */
    @Override
    protected String buildParams(Map<String, String> params) {
        // A null map still produces a full request of common fields. Its "api" is then null, so
        // needsSign returns true.
        if (null == params) {
            params = new TreeMap<>();
        }

        params.put("client_type", "1");

        // "api" may be absent. ContentApi.addGameContent sends none, which makes needsSign(null)
        // true and adds credentials.
        String api = params.get("api");
        params.put("oldtgid", DeviceInfoUtils.getOldTgid());
        params.put("tgid", DeviceInfoUtils.getTgid());
        params.put("vc", "1");

        LhhUserInfoVo.DataBean userInfoVo = AuditUserManager.getInstance().getUserInfo();

        if (needsSign(api)) {
            if (null != userInfoVo) {
                params.put("uid", String.valueOf(userInfoVo.getUid()));
                params.put("username", String.valueOf(userInfoVo.getUsername()));
                params.put("token", userInfoVo.getToken());
            }
        }
        // Any exception from reading is_special falls back to "0", the same value used when no
        // user is stored.
        try {
            if (userInfoVo != null) {
                params.put("is_special", String.valueOf(userInfoVo.getIs_special()));
            } else {
                params.put("is_special", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            params.put("is_special", "0");
        }
        params.put("version", String.valueOf(AppInfoUtils.getVersionCode(App.getContext())));

        String[] PERMISSIONS = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Either consent flag in "SP_COMMON_NAME" is enough. Both default to false, so with
        // neither stored no device fields are sent.
        SharedPrefs sharedPrefs = new SharedPrefs("SP_COMMON_NAME");
        boolean isPrivateYes = sharedPrefs.getBoolean("app_private_yes", false);
        boolean isAuditPrivateYes = sharedPrefs.getBoolean("app_audit_private_yes", false);
        // Device details are only collected once a privacy agreement was accepted
        if (isPrivateYes || isAuditPrivateYes) {
            // The shared DeviceParams from App acts as a lazy cache. A field is only looked up
            // while it is null, so later requests reuse the first value. A lookup that returned
            // null is tried again on the next request.
            DeviceParams deviceParams = App.getDeviceParams();
            if (deviceParams.getMac() == null) {
                deviceParams.setMac(DeviceIdUtils.getMacAddress(App.getContext()));
            }
            if (deviceParams.getImei() == null) {
                deviceParams.setImei(DeviceIdUtils.getImei(App.getContext()));
            }
            if (deviceParams.getIp() == null) {
                deviceParams.setIp(NetworkUtils.getIPAddress(true));
            }
            if (deviceParams.getAndroidId() == null) {
                deviceParams.setAndroidId(DeviceIdUtils.getAndroidId(App.getContext()));
            }

            if (deviceParams.getOaid() == null) {
                deviceParams.setOaid(AppConfig.OAID);
            }

            if (deviceParams.getDeviceId() == null) {
                deviceParams.setDeviceId(DeviceUtils.getDeviceId(App.getApp()));
            }

            if (deviceParams.getTsDeviceVersion() == null) {
                deviceParams.setTsDeviceVersion(String.valueOf(Build.VERSION.RELEASE));
            }

            if (deviceParams.getTsDeviceVersionCode() == null) {
                deviceParams.setTsDeviceVersionCode(String.valueOf(Build.VERSION.SDK_INT));
            }

            if (deviceParams.getTsDeviceBrand() == null) {
                deviceParams.setTsDeviceBrand(String.valueOf(Build.BRAND));
            }

            if (deviceParams.getTsDeviceModel() == null) {
                deviceParams.setTsDeviceModel(String.valueOf(Build.MODEL));
            }

            // These values can still be null here. The encoding loop below turns null into "".
            params.put("mac", deviceParams.getMac());
            params.put("imei", deviceParams.getImei());
            params.put("ip", deviceParams.getIp());
            params.put("androidid", deviceParams.getAndroidId());
            params.put("oaid", deviceParams.getOaid());

            params.put("device_id", deviceParams.getDeviceId());
            params.put("ts_device_version", deviceParams.getTsDeviceVersion());
            params.put("ts_device_version_code", deviceParams.getTsDeviceVersionCode());
            params.put("ts_device_brand", deviceParams.getTsDeviceBrand());
            params.put("ts_device_model", deviceParams.getTsDeviceModel());
        }
        // The sign is computed over every field added so far, before URL encoding, so it covers
        // the raw values. A field put into the map after this line is not covered.
        params.put("sign", DeviceInfoUtils.generateSign(params));

        // Putting a new value for an existing key does not change the key set, so the loop can
        // replace values while iterating. For example, "a b" becomes "a+b".
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            if (value == null) {
                value = "";
            }
            try {
                params.put(key, URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String targetParams = "";

        try {
            // Values end up encoded twice: once each in the loop above, and once here over the
            // whole encrypted string so that it can sit in a form field.
            targetParams = URLEncoder.encode(EncryptUtils.encrypt(DeviceInfoUtils.toQueryString(params)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return targetParams;
    }

    /**
     * A null or empty api returns true. Only an exact match in skipSignApis returns false, so
     * "get_code" gives false and "GET_CODE" gives true.
     */
    @Override
    protected boolean needsSign(String api) {
        if (TextUtils.isEmpty(api)) {
            return true;
        }
        for (int i = 0; i < skipSignApis.length; i++) {
            if (api.equals(skipSignApis[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * type goes out as "is_check". Because "get_code" is in skipSignApis, no stored credentials
     * are added. The response is parsed only when callback is non-null.
     */
    public void requestSmsCode(String mobile, int type, ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_code");
        params.put("mobile", mobile);
        params.put("is_check", String.valueOf(type));
        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                if (null != callback) {
                    Gson gson = new Gson();
                    VerificationCodeVo responseObject = gson.fromJson(data, new TypeToken<VerificationCodeVo>() {
                    }.getType());
                    callback.onSuccess(responseObject);
                }
            }
        });
    }

    /**
     * uid and token are set explicitly because "get_userinfo" skips the stored credentials in
     * buildParams. username is not sent and is only kept in the saved model. This onSuccess never
     * calls callback. The user is saved only when isStateOK is true and data is non-null.
     */
    public void getUserInfo(final int uid, final String token, final String username, final ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "get_userinfo");
        params.put("uid", String.valueOf(uid));
        params.put("token", token);

        post(params, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                LhhUserInfoVo userInfoVo = new Gson().fromJson(data, new TypeToken<LhhUserInfoVo>() {
                }.getType());

                if (userInfoVo.isStateOK() && userInfoVo.getData() != null) {
                    LhhUserInfoVo.DataBean model = userInfoVo.getData();
                    model.setUid(uid);
                    model.setUsername(username);
                    model.setToken(token);
                    AuditUserManager.getInstance().saveUserInfo(model);
                }
            }
        });
    }

    /**
     * This works like postWithFiles but posts to the comment endpoint under the base URL. The
     * params still go through buildParams, including sign and encryption.
     */
    public void addComment(Map<String, String> params, Map<String, File> fileMap, ResultCallback callback, JsonCallback jsonCallback) {
        String strParams = buildParams(params);
        // The path is appended straight onto getBaseUrl's value without adding a separator.
        PostRequest request = (PostRequest) OkGo.post(ApiUrls.getBaseUrl() + "comment/add").params("data", strParams);

        if (fileMap != null) {
            for (String key : fileMap.keySet()) {
                request.params(key, fileMap.get(key));
            }
        }

        request.execute(jsonCallback.createCallback(callback));
    }


}
