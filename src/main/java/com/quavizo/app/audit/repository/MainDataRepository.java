/*
 * Requests market_main_data with auth params and passes either the data or an error message to the
 * callback; the returned Disposable lets the caller dispose of the subscription.
 */
package com.quavizo.app.audit.repository;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.network.NetworkError;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.MarketNewsRequest;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

/**
 * 交易首页数据
 */
public class MainDataRepository extends MarketNewsRequest {

    public Disposable getMainData(MainDataCallback<MainData> callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_main_data");
        addAuthParams(params);
        return client.request(new TypeToken<BaseMessage<MainData>>() {}, ApiUrls.getApiUrl(), params)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        callback.onSuccess(message.data);
                    } else {
                        // An empty message falls back to the BAD_SERVER text: a failed reply with
                        // message "" reports that text, while message "busy" reports "busy".
                        callback.onError(TextUtils.isEmpty(message.message) ? NetworkError.NetEx.BAD_SERVER.getMessage() : message.message);
                    }
                });
    }

    /**
     * Generic over T; getMainData fixes T to MainData.
     */
    public interface MainDataCallback<T> {
        void onSuccess(T data);

        void onError(String msg);
    }
}
