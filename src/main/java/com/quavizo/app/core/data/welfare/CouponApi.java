/*
 * Requests the user's coupon list and coupon record statistics through apiService. Each call is an
 * Rx stream whose subscription is registered with addDisposable. Query values go into a TreeMap,
 * so buildParams receives them sorted by key, and the same map is handed to ApiObserver. On
 * success the generic response is re-typed into a view object by a Gson JSON round trip and passed
 * to the callback if one was given. The list request also posts COUPON_LIST_STATE codes: 1 on
 * start, 4 after success, 2 on failure.
 */
package com.quavizo.app.core.data.welfare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.welfare.MyCouponRecordStatVo;
import com.quavizo.app.core.data.model.welfare.MyCouponsListVo;
import com.quavizo.app.network.observer.ApiObserver;

import java.util.Map;
import java.util.TreeMap;

public class CouponApi extends BaseApi {
    /**
     * Numbers are sent as decimal text; for pageNum 1, pageCount 10 and couponType "0" the map
     * iterates as page=1, pagecount=10, type=0.
     */
    public void requestCouponList(int pageNum, int pageCount, String couponType, final ResultCallback callback) {
        Map<String, String> commonParams = new TreeMap<>();
        commonParams.put("type", couponType);
        commonParams.put("page", String.valueOf(pageNum));
        commonParams.put("pagecount", String.valueOf(pageCount));

        String url = buildParams(commonParams);
        addDisposable(apiService.getUserAssetsCoupon(url)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(commonParams) {

                    @Override
                    protected void onStart() {
                        // The base observer's start handling runs before the loading state is
                        // posted.
                        super.onStart();
                        postState(AppConstants.COUPON_LIST_STATE, "1");
                    }

                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        Gson gson = new Gson();
                        // Serializes the response back to JSON and parses it as MyCouponsListVo,
                        // the same round trip Conversion performs but without logging.
                        MyCouponsListVo myCouponsListVo = gson.fromJson(gson.toJson(model),
                                new TypeToken<MyCouponsListVo>() {
                                }.getType());
                        if (callback != null) {
                            callback.onData(myCouponsListVo);
                        }
                        // Posted after callback.onData returns, and also when there is no
                        // callback, so state observers see completion only once any data has been
                        // delivered.
                        postState(AppConstants.COUPON_LIST_STATE, "4");
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Only the state changes on failure; the callback receives nothing from
                        // this method.
                        postState(AppConstants.COUPON_LIST_STATE, "2");
                    }
                }.bindCallback(callback)));
    }

    /**
     * Fetches coupon record statistics. No query parameters are added beyond what
     * buildParams supplies, and no list state is posted.
     */
    public void requestCouponRecordStats(final ResultCallback callback) {
        Map<String, String> commonParams = new TreeMap<>();

        String url = buildParams(commonParams);
        addDisposable(apiService.getUserAssetsCouponStat(url)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(commonParams) {

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        Gson gson = new Gson();
                        // Re-types the generic response into MyCouponRecordStatVo through JSON
                        // before it reaches the callback.
                        MyCouponRecordStatVo statVo = gson.fromJson(gson.toJson(model),
                                new TypeToken<MyCouponRecordStatVo>() {
                                }.getType());
                        if (callback != null) {
                            callback.onData(statVo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                }.bindCallback(callback)));
    }
}
