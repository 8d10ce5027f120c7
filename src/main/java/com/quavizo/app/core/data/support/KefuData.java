/*
 * Loads Kefu info, VIP Kefu info and Kefu questions, submits a card code through getRedeemCode,
 * and fetches a banner list and message red tips. Each request method builds a TreeMap of params,
 * encodes it with buildParams, and keeps the subscription with addDisposable. On success it
 * converts the generic response into its own model through a Gson JSON round trip before handing
 * it to a callback that may be null. logEvent makes no request.
 */
package com.quavizo.app.core.data.support;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.kefu.KefuInfoDataVo;
import com.quavizo.app.core.data.model.kefu.KefuQuestionInfoVo;
import com.quavizo.app.core.data.model.kefu.VipKefuInfoDataVo;
import com.quavizo.app.core.data.model.message.RedTipVo;
import com.quavizo.app.core.data.model.user.AdSwiperListVo;
import com.quavizo.app.network.observer.ApiObserver;
import com.mvvm.http.rx.RxSchedulers;

import java.util.Map;
import java.util.TreeMap;

public class KefuData extends BaseApi {
    /**
     * 在线客服
     * 在线客服信息
     */
    public void fetchKefuInfo(final ResultCallback callback) {
        // No parameters are needed, but the empty map still goes through buildParams and is passed
        // to ApiObserver.
        Map<String, String> map = new TreeMap<>();
        String paramsStr = buildParams(map);

        addDisposable(apiService.getCustomerInfo(paramsStr)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        Gson gson = new Gson();
                        // The Gson round trip turns the generic response into KefuInfoDataVo; each
                        // request method below repeats this idiom with its own target type.
                        KefuInfoDataVo vo = gson.fromJson(gson.toJson(model),
                                new TypeToken<KefuInfoDataVo>() {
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

    /**
     * 在线客服
     * VIP在线客服信息
     */
    public void fetchVipKefuInfo(final ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        String paramsStr = buildParams(map);

        // Same flow as fetchKefuInfo, but it calls the VIP endpoint.
        addDisposable(apiService.getCustomerVipInfo(paramsStr)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        Gson gson = new Gson();
                        // Converted to VipKefuInfoDataVo rather than KefuInfoDataVo, so callers
                        // must expect the VIP model here.
                        VipKefuInfoDataVo vo = gson.fromJson(gson.toJson(model),
                                new TypeToken<VipKefuInfoDataVo>() {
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

    public void fetchKefuQuestionInfo(final ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        String paramsStr = buildParams(map);

        // Another parameterless request; its empty map goes through buildParams just as in
        // fetchKefuInfo.
        addDisposable(apiService.getCustomerQuestion(paramsStr)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        Gson gson = new Gson();
                        // Converted to KefuQuestionInfoVo for the callback.
                        KefuQuestionInfoVo vo = gson.fromJson(gson.toJson(model),
                                new TypeToken<KefuQuestionInfoVo>() {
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

    /**
     * 领取礼物
     *
     * @param code
     * @param callback
     */
    public void submitCard(String code, final ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // The code is sent under the key card_str.
        map.put("card_str", code);
        String paramsStr = buildParams(map);

        addDisposable(apiService.getRedeemCode(paramsStr)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        Gson gson = new Gson();
                        // Converted to the plain BaseVo rather than a method-specific model.
                        BaseVo vo = gson.fromJson(gson.toJson(model),
                                new TypeToken<BaseVo>() {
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


    /**
     * 获取轮播
     *
     * @param callback
     */
    public void fetchAdSwiperList(final ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // The banner id is fixed at "23" in the request; callers cannot ask for another.
        map.put("id", "23");
        String paramsStr = buildParams(map);
        addDisposable(apiService.getExtendBanner(paramsStr)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        Gson gson = new Gson();
                        // Converted to AdSwiperListVo for the callback.
                        AdSwiperListVo vo = gson.fromJson(gson.toJson(model),
                                new TypeToken<AdSwiperListVo>() {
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

    /**
     * 获取消息红点
     *
     * @param type
     * @param callback
     */
    public void fetchRedTips(String type, String msg_ty, final ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // Parameter names differ from the wire keys: type is sent as interaction_max and msg_ty as
        // message_max, in that sorted order.
        map.put("interaction_max", type);
        map.put("message_max", msg_ty);

        String paramsStr = buildParams(map);

        addDisposable(apiService.getMessageRedTip(paramsStr)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo model) {
                        Gson gson = new Gson();
                        // Converted to RedTipVo for the callback.
                        RedTipVo vo = gson.fromJson(gson.toJson(model),
                                new TypeToken<RedTipVo>() {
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

    /**
     * 记录事件日志 (only to the log: the code names no endpoint for it)
     */
    public void logEvent(String event) {
        // Writes the event string at debug level with the tag KefuData through the Logger library.
        com.orhanobut.logger.Logger.t("KefuData").d(event);
    }
}
