/*
 * Fetches the feedback categories and submits a feedback entry, each as one request whose params
 * come from a TreeMap through buildParams and whose subscription is kept by addDisposable. The
 * category response is converted to FeedBackTypeListVo before it reaches the callback, while a
 * submission's raw response is passed on as is.
 */
package com.quavizo.app.core.data.support;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.kefu.FeedBackTypeListVo;
import com.quavizo.app.network.observer.ApiObserver;
import com.mvvm.http.rx.RxSchedulers;

import java.util.Map;
import java.util.TreeMap;

public class FeedbackData extends BaseApi {
    /**
     * 客服反馈
     *
     * @param callback
     */
    public void fetchFeedbackTypes(final ResultCallback callback) {
        // The method takes no arguments, but the empty map still goes through buildParams and is
        // handed to the observer like any other.
        Map<String, String> map = new TreeMap<>();
        String paramsStr = buildParams(map);

        addDisposable(apiService.getCustomerFeedbackInfo(paramsStr)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        Gson gson = new Gson();
                        // Serializes the response to JSON and reads it back as FeedBackTypeListVo,
                        // so the callback receives typed categories.
                        FeedBackTypeListVo vo = gson.fromJson(gson.toJson(model),
                                new TypeToken<FeedBackTypeListVo>() {
                                }.getType());

                        if (callback != null) {
                            callback.onSuccess(vo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }.setListener(callback)));
    }

    public void submitFeedback(String content, String qq, String type, final ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // Argument names differ from the wire keys: qq is sent as qq_number and type as cate_id;
        // the TreeMap orders them cate_id, content, qq_number.
        map.put("content", content);
        map.put("qq_number", qq);
        map.put("cate_id", type);
        String paramsStr = buildParams(map);

        addDisposable(apiService.addCustomerFeedback(paramsStr)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        // The callback may be null, in which case a successful result is simply
                        // dropped.
                        if (callback != null) {
                            callback.onSuccess(model);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }.setListener(callback)));
    }

}
