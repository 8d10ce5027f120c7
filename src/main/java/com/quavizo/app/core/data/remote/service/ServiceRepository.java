/*
 * Fetches customer service info once and keeps it in an instance field until clearCache, so later
 * calls on the same instance answer from memory. It also forwards a NetworkRequest to a URL that
 * ApiUrls derives from the request's own params.
 */
package com.quavizo.app.core.data.remote.service;

import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.kefu.KefuInfoDataVo;
import com.quavizo.app.core.data.remote.RemoteApi;
import com.quavizo.app.network.request.NetworkRequest;

import java.util.Map;
import java.util.TreeMap;

/**
 * 客服
 */
public class ServiceRepository extends RemoteApi {
    /**
     * Null until a fetch succeeds, and set back to null by clearCache.
     */
    private KefuInfoDataVo serviceInfo;

    /**
     * 在线客服信息; the answer is kept until clearCache.
     */
    public void loadServiceInfo(final ResultCallback callback) {
        // A cache hit answers synchronously. callback is called without a null check on both
        // paths, so it must not be null.
        if (serviceInfo != null) {
            callback.onSuccess(serviceInfo);
            return;
        }
        Map<String, String> map = new TreeMap<>();
        // Only onSuccess is overridden, so the cache is filled only by a successful result, and it
        // is filled before the caller is told.
        send(apiService.getCustomerInfo(buildParams(map)), map, new ResultCallback<KefuInfoDataVo>() {
            @Override
            public void onSuccess(KefuInfoDataVo data) {
                serviceInfo = data;
                callback.onSuccess(data);
            }
        });
    }

    public void request(NetworkRequest req) {
        // The same params map chooses the URL and is then signed and sent.
        String url = ApiUrls.getUrl(req.params);
        send(apiService.postData(url, buildParams(req.params)), req.params, req.callback);
    }

    public void clearCache() {
        serviceInfo = null;
    }
}
