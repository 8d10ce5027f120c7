package com.quavizo.app.core.data;

import com.mvvm.event.LiveBus;
import com.mvvm.http.HttpManager;
import com.quavizo.app.App;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.tool.utils.AppInfoUtils;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.utils.DeviceInfoUtils;
import com.quavizo.app.network.utils.EncryptUtils;
import com.quavizo.app.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 数据请求基类: the ApiService on the base URL, the subscriptions of this object, and the
 * encrypted "data" string every request carries.
 */
public class BaseApi {

    /**
     * The base URL is read when each instance is created.
     */
    protected ApiService apiService = HttpManager.getInstance().create(ApiUrls.getBaseUrl(), ApiService.class);

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Adds the shared params and the stored user's uid and token (unless given), signs them,
     * URL-encodes the values and returns the encrypted, URL-encoded query string.
     */
    protected String buildParams(Map<String, String> params) {
        // A null map becomes a TreeMap. A non-null map is filled in place, so the caller's map
        // afterwards holds the added fields, the sign and encoded values.
        if (null == params) {
            params = new TreeMap<>();
        }
        // These three always overwrite a caller value under the same key.
        params.put("client_type", "1");
        params.put("tgid", DeviceInfoUtils.getTgid());
        params.put("version", String.valueOf(AppInfoUtils.getVersionCode(App.getContext())));

        UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
        // The api param is null unless the caller set it. needsSign here ignores it and returns
        // true, so uid and token are added whenever a user is stored.
        if (needsSign(params.get("api")) && user != null) {
            // A uid or token the caller set is kept.
            if (!params.containsKey("uid")) {
                params.put("uid", String.valueOf(user.getUid()));
            }
            if (!params.containsKey("token")) {
                params.put("token", user.getToken());
            }
        }
        // Signed over the raw values, after every other field is in place. A param added after
        // this line is left out of the sign.
        params.put("sign", DeviceInfoUtils.generateSign(params));

        String target = "";
        try {
            // Replacing the values of existing keys is not a structural change, so this loop does
            // not throw ConcurrentModificationException. A null value becomes an empty string.
            for (String key : params.keySet()) {
                String value = params.get(key);
                params.put(key, URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            }
            // The query string is built from the encoded values and encrypted, and the result is
            // encoded once more.
            target = URLEncoder.encode(EncryptUtils.encrypt(DeviceInfoUtils.toQueryString(params)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset, so this branch is not expected. If it ran, an empty
            // string would be returned.
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Hook for subclasses. Returning false keeps the stored uid and token out of the request.
     */
    protected boolean needsSign(String api) {
        return true;
    }

    /** 列表状态 ("1" 加载中, "2" 失败, "4" 完成) for the screens watching key. */
    protected void postState(String key, String state) {
        LiveBus.getInstance().postEvent(key, state);
    }

    protected void postEvent(String key, Object value) {
        LiveBus.getInstance().postEvent(key, value);
    }
}
