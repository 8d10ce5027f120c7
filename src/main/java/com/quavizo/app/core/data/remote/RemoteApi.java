/*
 * Sends one request per call and hands the reply to the callback as the type the callback
 * declares. send applies RxSchedulers, subscribes an ApiObserver built with the request params and
 * the callback, and registers the subscription through addDisposable. On success, a null callback
 * drops the reply; otherwise the reply is converted with Gson into the type that typeOf finds.
 */
package com.quavizo.app.core.data.remote;

import com.google.gson.Gson;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.network.observer.ApiObserver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * 仓库基类: 发送请求, 把返回按回调的类型参数 (如 HttpCallback&lt;XxxVo&gt;) 转成对应的 Vo 交给回调.
 */
public class RemoteApi extends BaseApi {

    protected void send(Flowable<BaseResponseVo> flowable, Map<String, String> params, final ResultCallback callback) {
        addDisposable(flowable
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(params) {
                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        if (callback != null) {
                            Gson gson = new Gson();
                            // The reply is written back to JSON and parsed again so that a generic
                            // BaseResponseVo becomes the callback's concrete Vo; a new Gson is
                            // built for each reply.
                            callback.onSuccess(gson.fromJson(gson.toJson(model), typeOf(callback)));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }.setListener(callback)));
    }

    private static Type typeOf(ResultCallback callback) {
        // Walks up from the callback's runtime class to the first parameterized superclass and
        // takes its first type argument, so an anonymous subclass of HttpCallback<UserInfoVo>
        // yields UserInfoVo. A type variable, or a chain with no parameterized superclass, for
        // example one that only implements an interface, falls back to BaseVo.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                return arg instanceof TypeVariable ? BaseVo.class : arg;
            }
        }
        return BaseVo.class;
    }
}
