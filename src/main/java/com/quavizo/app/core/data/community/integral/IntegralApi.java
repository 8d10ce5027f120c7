/*
 * Sends the points requests (log pages, mall product list and product exchange) and hands each
 * parsed answer to a ResultCallback. Each public method fills a TreeMap of params and lets
 * buildParams turn it into the encrypted string for the matching ApiService call. It then passes
 * the resulting Flowable to request, which applies the RxSchedulers schedulers and keeps the
 * subscription in the BaseApi disposables.
 */
package com.quavizo.app.core.data.community.integral;

import com.google.gson.Gson;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.integral.IntegralDetailListVo;
import com.quavizo.app.core.data.model.community.integral.IntegralMallListVo;
import com.quavizo.app.network.observer.ApiObserver;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Flowable;

/**
 * 积分: 明细 (type 1 收入, 2 支出), 商城商品和兑换
 */
public class IntegralApi extends BaseApi {

    public void getIntegralDetailList(int type, int page, int pageCount, ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        // buildParams has already run on this same map, so the observer receives params with the
        // shared fields, the sign and the URL-encoded values added.
        request(apiService.getIntegralLog(buildParams(params)), params, IntegralDetailListVo.class, callback);
    }

    public void getMallProductList(ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        request(apiService.getMallProductList(buildParams(params)), params, IntegralMallListVo.class, callback);
    }

    public void exchangeProduct(int productId, ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("product_id", String.valueOf(productId));
        request(apiService.exchangeMallProduct(buildParams(params)), params, BaseVo.class, callback);
    }

    private <V> void request(Flowable<BaseResponseVo> flowable, Map<String, String> params, Class<V> type, ResultCallback callback) {
        addDisposable(flowable.compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                if (callback != null) {
                    // The Gson round trip turns the loose JsonElement data into the typed VO. For
                    // example, with IntegralDetailListVo.class the array under data becomes a List
                    // of DataBean.
                    callback.onResult(gson.fromJson(gson.toJson(baseVo), type));
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        }.withCallback(callback)));
    }
}
