/*
 * Fetches home-screen data from the server and hands each parsed result to a ResultCallback. Each
 * fetch method puts its parameters in a sorted map and signs it with buildParams. It then calls
 * one apiService endpoint, switches threads with RxSchedulers.applySchedulers, and subscribes an
 * ApiObserver built from the same map. The subscription goes to addDisposable. On success, Gson
 * converts the generic BaseResponseVo into the method's own VO type before onResult is called, and
 * the account-switch method also stores the user in UserManager first.
 */
package com.quavizo.app.core.data.remote.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.banner.IndexHugeVo;
import com.quavizo.app.core.data.model.game.GameDataVo;
import com.quavizo.app.core.data.model.game.new0809.XinRenPopDataVo;
import com.quavizo.app.core.data.model.message.RedTipVo;
import com.quavizo.app.core.data.model.user.newvip.BirthdayRewardVo;
import com.quavizo.app.core.data.model.user.newvip.RmbusergiveVo;
import com.quavizo.app.core.data.model.user.newvip.SuperBirthdayRewardVo;
import com.quavizo.app.core.data.model.version.AppPopDataVo;
import com.quavizo.app.core.data.model.version.VersionVo;
import com.quavizo.app.core.data.notice.NoticeData;
import com.quavizo.app.network.observer.ApiObserver;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.user.UserManager;
import com.orhanobut.logger.Logger;

import java.util.Map;
import java.util.TreeMap;

/**
 * apiService, buildParams and addDisposable are used unqualified and not declared here, so they
 * come from NoticeData or its ancestors. The only field this class declares is filter.
 */
public class HomeDataRequest extends NoticeData {

    /**
     * 获取版本信息
     */
    public void getVersion(ResultCallback callback) {
        // A TreeMap keeps the keys in sorted order, so buildParams and the observer always see
        // the parameters in the same order.
        Map<String, String> params = new TreeMap<>();
        // This is the only key in the map, so the signature for the version check is computed from
        // this fixed appid alone.
        params.put("appid", "99022");

        // buildParams runs after every put, so the sign covers the full parameter set. A key
        // added later would be sent unsigned.
        String sign = buildParams(params);
        // In RxJava, subscribeWith returns the observer it was given, so the observer returned by
        // withCallback is what addDisposable receives. The observer is also built with params, the
        // same map that was signed.
        addDisposable(apiService.getVersion(sign).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params){
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                // Gson serializes the base response back to JSON so it can be read again as the
                // concrete type. VO fields with no matching JSON key keep their default values,
                // and JSON keys the VO lacks are dropped.
                String json = gson.toJson(baseVo);

                // The anonymous TypeToken subclass records VersionVo as the target type for
                // fromJson.
                VersionVo vo = gson.fromJson(json, new TypeToken<VersionVo>() {
                }.getType());

                // A null callback does not stop the request; the parsed result is simply
                // discarded.
                if(callback!=null){
                    callback.onResult(vo);
                }
            }

            // This override adds no handling of its own, so nothing here passes the failure
            // message to callback.
            @Override
            public void onFailure(String msg) {
            }
        }.withCallback(callback)));
    }

    /**
     * 获取红点提醒
     */
    public void getRedTip(String interaction_max, String message_max, ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        // TreeMap accepts null values, so a null argument is stored as is, and buildParams
        // receives it unchanged.
        params.put("interaction_max", interaction_max);
        params.put("message_max", message_max);
        // Sorted key order puts interaction_max before message_max, because "i" comes before "m",
        // whatever order the puts run in.
        String sign = buildParams(params);
        addDisposable(apiService.getMessageRedTip(sign).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params){
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                String json = gson.toJson(baseVo);
                RedTipVo vo = gson.fromJson(json, new TypeToken<RedTipVo>() {
                }.getType());
                if(callback!=null){
                    callback.onResult(vo);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        }.withCallback(callback)));
    }

    /**
     * 获取app弹窗
     */
    public void getAppPop(ResultCallback callback){
        // An empty map is still signed and passed to the observer. The request carries only what
        // buildParams adds for zero parameters.
        Map<String,String> params = new TreeMap<>();
        String sign = buildParams(params);

        addDisposable(apiService.initPop(sign).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params){
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                String json = gson.toJson(baseVo);

                // The response is parsed into AppPopDataVo with the same serialize-then-parse step
                // used in getVersion.
                AppPopDataVo vo = gson.fromJson(json, new TypeToken<AppPopDataVo>(){}.getType());
                if(callback!=null){
                    callback.onResult(vo);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }.withCallback(callback)));
    }

    /**
     * 获取游戏数据
     */
    public void getGameData(int gameid,ResultCallback callback){
        Map<String,String> params = new TreeMap<>();
        // String.valueOf sends any int as text, for example 42 becomes "42" and -5 becomes "-5",
        // with no range check here.
        params.put("gameid", String.valueOf(gameid));

        String sign = buildParams(params);
        addDisposable(apiService.getGameInfo(sign).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                String json = gson.toJson(baseVo);
                GameDataVo vo = gson.fromJson(json, new TypeToken<GameDataVo>() {
                }.getType());
                if(callback!=null){
                    callback.onResult(vo);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }.withCallback(callback)));

    }


    /**
     * 获取新人弹窗信息
     */
    public void getXinRenPop(ResultCallback callback) {

        Map<String, String> params = new TreeMap<>();

        // With no keys added, the signature is whatever buildParams produces for an empty map, as
        // in getAppPop.
        String sign = buildParams(params);
        addDisposable(apiService.getPopRookie(sign).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                String json = gson.toJson(baseVo);
                XinRenPopDataVo vo = gson.fromJson(json, new TypeToken<XinRenPopDataVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(vo);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }.withCallback(callback)));
    }

    /**
     * 获取至尊VIP生日福利
     */
    public void getSuperBirthdayReward(ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        String sign = buildParams(params);
        // This member-birthday call uses a dedicated apiService method, while getBirthdayReward
        // goes through postData with a URL built from its params.
        addDisposable(apiService.getMemberBirthdayReward(sign).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                String json = gson.toJson(baseVo);

                SuperBirthdayRewardVo vo = gson.fromJson(json, new TypeToken<SuperBirthdayRewardVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(vo);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }.withCallback(callback)));
    }

    /**
     * 获取VIP生日福利
     */
    public void getBirthdayReward(ResultCallback callback) {
        Map<String,String> params = new TreeMap();
        // Changing this value changes both the target URL and the signature, because the same map
        // feeds ApiUrls.getUrl and buildParams.
        params.put("api", "super_user_get_birthday_reward");
        String sign = buildParams(params);
        // ApiUrls.getUrl(params) is evaluated before the request is made, so the URL and the sign
        // come from the same map contents.
        addDisposable(apiService.postData(ApiUrls.getUrl(params), sign).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                String json = gson.toJson(baseVo);
                // The result is read as BirthdayRewardVo, a different type from the
                // SuperBirthdayRewardVo returned by getSuperBirthdayReward.
                BirthdayRewardVo vo = gson.fromJson(json, new TypeToken<BirthdayRewardVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(vo);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }.withCallback(callback)));
    }


    /**
     * 充值赠送活动
     */
    public void getRmbUserGive(ResultCallback callback) {

        Map<String, String> params = new TreeMap<>();

        String sign = buildParams(params);
        addDisposable(apiService.getRmbUserReward(sign).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                String json = gson.toJson(baseVo);
                // This method and getRmbUserGiveAlt both parse into RmbusergiveVo, so callers
                // cannot tell them apart by the result type. They differ only in the apiService
                // method called.
                RmbusergiveVo vo = gson.fromJson(json, new TypeToken<RmbusergiveVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(vo);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }.withCallback(callback)));
    }

    /**
     * 充值赠送活动
     */
    public void getRmbUserGiveAlt(ResultCallback callback) {

        Map<String, String> params = new TreeMap<>();

        String sign = buildParams(params);
        // The endpoint is receiveRmbUser rather than getRmbUserReward, but the params are empty
        // and the parsing matches getRmbUserGive.
        addDisposable(apiService.receiveRmbUser(sign).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                String json = gson.toJson(baseVo);
                RmbusergiveVo vo = gson.fromJson(json, new TypeToken<RmbusergiveVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(vo);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }.withCallback(callback)));
    }

    /**
     * 首页大轮播图
     */
    public void getIndexHuge(ResultCallback callback) {

        Map<String, String> params = new TreeMap<>();

        String sign = buildParams(params);
        addDisposable(apiService.getIndexHuge(sign).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                String json = gson.toJson(baseVo);
                // The carousel data is parsed into IndexHugeVo with the same serialize-then-parse
                // step as the other fetches.
                IndexHugeVo vo = gson.fromJson(json, new TypeToken<IndexHugeVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(vo);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }.withCallback(callback)));
    }




    /**
     * 切换账号: 用给出的 uid 和 token 取用户信息, 成功后存为当前用户
     */
    public void loadByTypeAndName(int uid, String token, String username, ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        // uid and token come from the arguments, not from UserManager, so the request uses the
        // credentials of the account being switched to.
        params.put("uid", String.valueOf(uid));
        params.put("token", token);
        String sign = buildParams(params);
        addDisposable(apiService.getUserInfo(sign).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                // Passing UserInfoVo.class gives the same result as the TypeToken form used
                // elsewhere, since the type is not generic.
                UserInfoVo vo = gson.fromJson(gson.toJson(baseVo), UserInfoVo.class);
                // The user is saved only when the state is OK and data is present, so a failed
                // switch leaves the stored user as it was.
                if (vo.isStateOK() && vo.getData() != null) {
                    UserManager.getInstance().saveUserInfo(vo.getData());
                }
                // The callback gets vo even when the state is not OK or data is null, so callers
                // must check isStateOK themselves before using it.
                if (callback != null) {
                    callback.onResult(vo);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        }.withCallback(callback)));
    }

    private int filter;

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void logEvent(String event) {
        // The message is logged at debug level under the tag "event".
        Logger.t("event").d(event);
    }

    public void updateUser(int mode, String channel, String platform) {
        // The three values are joined with single spaces and logged under the tag "user", so mode
        // 2, channel "web" and platform "android" log as "2 web android".
        Logger.t("user").d(mode + " " + channel + " " + platform);
    }
}
