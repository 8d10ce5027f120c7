/*
 * Collects one call's parameters in sorted order, starting with the api name, together with the
 * callback for its result.
 */
package com.quavizo.app.network.request;

import com.quavizo.app.core.callback.ResultCallback;

import java.util.Map;
import java.util.TreeMap;

/**
 * 按 api 名发出的一个请求: api 名, 参数和回调.
 */
public class NetworkRequest {
    public final Map<String, String> params = new TreeMap<>();
    public final ResultCallback callback;

    public NetworkRequest(String api, ResultCallback callback) {
        params.put("api", api);
        this.callback = callback;
    }

    /**
     * Returns this for chaining; a repeated key, including "api", overwrites the earlier value.
     */
    public NetworkRequest put(String key, String value) {
        params.put(key, value);
        return this;
    }
}
