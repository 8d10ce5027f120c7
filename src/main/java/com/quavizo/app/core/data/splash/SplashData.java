/*
 * Requests the startup data with an empty signed map, runs the call on the io scheduler, delivers
 * on the Android main thread, and parses the raw model into InitVo. On any error the callback gets
 * one fixed network-error message instead of the exception's details.
 */
package com.quavizo.app.core.data.splash;

import com.google.gson.Gson;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.splash.InitVo;

import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 启动数据: /index/init
 */
public class SplashData extends BaseApi {

    public void getIndexInit(final HttpCallback<InitVo> callback) {
        // The subscription is registered through addDisposable.
        addDisposable(apiService.getIndexInit(buildParams(new TreeMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    Gson gson = new Gson();
                    // The JSON round trip copies matching fields into InitVo. callback is used
                    // without a null check, so it must be non-null.
                    callback.onSuccess(gson.fromJson(gson.toJson(model), InitVo.class));
                }, e -> callback.onFailure("网络异常，请稍后重试")));
    }
}
