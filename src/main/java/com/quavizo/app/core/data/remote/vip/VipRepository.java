/*
 * Sends the membership calls: the member page, money card, member coupon, sign-in draw and reward,
 * daily rewards and purchases. Each public method builds and signs a sorted map and calls the
 * private request, which parses the raw response into the class named for that call. Both the
 * sign-in draw and the sign-in reward parse into SignLuckVo.
 */
package com.quavizo.app.core.data.remote.vip;

import com.google.gson.Gson;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.SuperVipMemberInfoVo;
import com.quavizo.app.core.data.model.user.newvip.DayRrewardListInfoVo;
import com.quavizo.app.core.data.model.user.newvip.SignLuckVo;
import com.quavizo.app.core.data.model.user.newvip.SuperUserInfoVo;
import com.quavizo.app.network.observer.ApiObserver;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Flowable;

/**
 * 会员: 会员页, 省钱卡, 会员券, 签到抽奖, 7日专属礼, 购买 (支付由服务端给出)
 */
public class VipRepository extends BaseApi {

    public void getMemberInfo(ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        // No fields are set, so the signature covers an empty map, and the response is parsed as
        // SuperUserInfoVo.
        request(apiService.getMemberInfo(buildParams(params)), params, SuperUserInfoVo.class, callback);
    }

    public void getMoneyCardInfo(ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        // The response is parsed as SuperVipMemberInfoVo.
        request(apiService.getMoneyCardInfo(buildParams(params)), params, SuperVipMemberInfoVo.class, callback);
    }

    public void getMemberCoupon(int couponId, ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        // couponId is sent as coupon_id, and the reply is read as a plain BaseVo.
        params.put("coupon_id", String.valueOf(couponId));
        request(apiService.getMemberCoupon(buildParams(params)), params, BaseVo.class, callback);
    }

    public void getSignLuck(ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        // getSignLuck and getSignReward differ only in the endpoint; both parse into SignLuckVo.
        request(apiService.getMemberSignLuck(buildParams(params)), params, SignLuckVo.class, callback);
    }

    public void getSignReward(ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        request(apiService.getMemberSignReward(buildParams(params)), params, SignLuckVo.class, callback);
    }

    public void getDayRewardList(ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        // The response is parsed as DayRrewardListInfoVo.
        request(apiService.getMemberDayRewardList(buildParams(params)), params, DayRrewardListInfoVo.class, callback);
    }

    /** 7日专属礼: 购买 (type 1) 或积分兑换 (type 2) */
    public void takeDayReward(int type, int id, ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("id", String.valueOf(id));
        // The signature is computed before the endpoint is chosen, because both endpoints take the
        // same id field.
        String sign = buildParams(params);
        // type 1 calls the buy endpoint. Any other value, not only 2, calls the exchange endpoint.
        request(type == 1 ? apiService.buyMemberDayReward(sign) : apiService.exchangeMemberDayReward(sign), params, BaseVo.class, callback);
    }

    /** 开通会员 (type 1) 或购买省钱卡 (type 2) */
    public void buy(int type, int cardId, ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("card_id", String.valueOf(cardId));
        String sign = buildParams(params);
        // type 1 buys membership. Any other value, not only 2, buys the money card. Both send
        // card_id.
        request(type == 1 ? apiService.buyMember(sign) : apiService.buyMoneyCard(sign), params, BaseVo.class, callback);
    }

    /**
     * Subscribes an ApiObserver on the schedulers from RxSchedulers and registers it through
     * addDisposable. The type argument only picks the class the response is parsed into.
     */
    private <V> void request(Flowable<BaseResponseVo> flowable, Map<String, String> params, Class<V> type, ResultCallback callback) {
        addDisposable(flowable.compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                if (callback != null) {
                    // The JSON round trip copies fields from BaseResponseVo into type by matching
                    // names, and nothing happens when callback is null.
                    callback.onResult(gson.fromJson(gson.toJson(baseVo), type));
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        }.withCallback(callback)));
    }
}
