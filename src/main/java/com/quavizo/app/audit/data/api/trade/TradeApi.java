/*
 * Wraps the trading-market endpoints of the backend: goods lists and details, taking goods off
 * sale, pay orders and their cancellation, trade codes, the user's games and Xh list, real-name
 * checks and a file upload. Most request methods fill a parameter map with an "api" key naming the
 * endpoint and send it with post. In a JsonCallback, they parse the reply text with Gson into a
 * model that goes to the ResultCallback when it is not null. loadCombinedTradeGoods instead uses
 * RxJava to combine two list queries into one TradeRecordVo. The class declares no fields of its
 * own, so calls share no state here.
 */
package com.quavizo.app.audit.data.api.trade;

import android.text.TextUtils;

import io.reactivex.Observable;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.data.model.transaction.AuditGameXhInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodDetailInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.view.trade.detail.TradeRecordVo;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.RealNameCheckVo;
import com.quavizo.app.core.data.model.transaction.PayBeanVo;
import com.quavizo.app.network.rx.ResponseSubscriber;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class TradeApi extends ApiRequest{

    /**
     * When the caller passes a map, that same map is used, so its "api" entry is overwritten with
     * trade_goods_list and stays in it after the call. A null map is replaced by a new TreeMap.
     */
    public void getTradeGoodsList( Map<String, String> paramMap ,ResultCallback callback ){
        Map<String, String> map = paramMap;
        if(map == null){
            map = new TreeMap<>();
        }
        map.put("api", "trade_goods_list");
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                // The raw reply is logged before parsing, which helps compare it with the parsed
                // AuditTradeGoodInfoListVo.
                Logger.d("trade_goods_list = " + data);
                AuditTradeGoodInfoListVo tradeGoodInfoVo = new Gson().fromJson(data, new TypeToken<AuditTradeGoodInfoListVo>() {}.getType());
                if (callback != null) {
                    callback.onResult(tradeGoodInfoVo);
                }
            }
        });
    }


    /**
     * 检查交易创建状态
     * @param callback
     */
    public void checkAddTrade(ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_add_check");
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                BaseVo baseVo = new Gson().fromJson(data, new TypeToken<BaseVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(baseVo);
                }
            }
        });
    }

    /**
     * 游戏列表
     * @param paramMap
     * @param callback
     */
    public void getGameList(Map<String, String> paramMap, ResultCallback callback) {
        // As in getTradeGoodsList, a non-null paramMap is written into directly, with "api" set to
        // gamelist.
        Map<String, String> map = paramMap;
        if (map == null) {
            map = new TreeMap<>();
        }
        map.put("api", "gamelist");
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                AuditGameListVo gameListVo = new Gson().fromJson(data, new TypeToken<AuditGameListVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(gameListVo);
                }
            }
        });
    }

    public void getTradeGoodsInfo( String goodsId , String goodsType , ResultCallback callback ){

        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_goods_info");
        map.put("", goodsId);
        // The type parameter is sent only when goodsType is neither null nor empty; otherwise the
        // key is left out of the request entirely.
        if(!TextUtils.isEmpty(goodsType)){
            map.put("type", goodsType);
        }
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                AuditTradeGoodDetailInfoVo tradeGoodInfoVo = new Gson().fromJson(data, new TypeToken<AuditTradeGoodDetailInfoVo>() {}.getType());
                if (callback != null) {
                    callback.onResult(tradeGoodInfoVo);
                }
            }
        });
    }



    public void takeOffGoods( String goodsId , ResultCallback callback ){

        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_goods_off");
        map.put("", goodsId );
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                BaseVo baseVo = new Gson().fromJson(data, new TypeToken<BaseVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(baseVo);
                }
            }
        });
    }


    public void createOrder( String goodsId , int payType , ResultCallback callback ){

        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_goods_order");
        map.put("", goodsId );
        // payType is sent as its decimal text; for example, 2 becomes "2".
        map.put("pay_type"   , String.valueOf(payType) );
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                PayBeanVo baseVo = new Gson().fromJson(data, new TypeToken<PayBeanVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(baseVo);
                }
            }
        });
    }


    public void cancelPay( String orderId , ResultCallback callback ){

        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_pay_cancel");
        map.put("orderid", orderId );
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {

            }
        });
    }


    /**
     * 获取交易码
     */
    public void getTradeCode(String tradeId , ResultCallback callback) {

        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_get_code");
        // tradeId goes to the server under the key gameid.
        map.put("gameid", tradeId );
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                BaseVo baseVo = new Gson().fromJson(data, new TypeToken<BaseVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(baseVo);
                }
            }
        });
    }

    public void postWithFiles(Map<String, String> params, Map<String, File> files, final ResultCallback callback) {
        // Files are sent through addComment rather than post, together with the plain params.
        addComment(params, files, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                if (callback != null) {
                    // Parsing happens only inside the null check, so without a callback the reply
                    // is not parsed at all.
                    BaseVo brvah = new Gson().fromJson(data, new TypeToken<BaseVo>(){}.getType());
                    callback.onResult(brvah);
                }
            }
        });
    }

    /**
     * 用户的游戏列表
     * @param callback
     */
    public void getUserGames(ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // Reuses AuditGameListVo, the same model as getGameList, for the user's own games.
        map.put("api", "trade_user_game");
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                AuditGameListVo userGameListVo = new Gson().fromJson(data, new TypeToken<AuditGameListVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(userGameListVo);
                }
            }
        });
    }

    /**
     * 获取用户在该游戏下的小号列表
     *  @param gameId
     * @param callback
     */
    public void getUserXhList(String gameId, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_user_xhlist");
        map.put("gameid", gameId);
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                AuditGameXhInfoVo gameXhInfoVo = new Gson().fromJson(data, new TypeToken<AuditGameXhInfoVo>(){}.getType());
                if (callback != null) {
                    callback.onResult(gameXhInfoVo);
                }
            }
        });
    }


    /**
     * Makes the same request as getTradeGoodsList, including writing into the caller's map, but
     * does not log the raw reply.
     */
    public void fetchTradeGoodsList(Map<String, String> paramMap, ResultCallback callback){
        Map<String, String> map = paramMap;
        if(map == null){
            map = new TreeMap<>();
        }
        map.put("api", "trade_goods_list");
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                AuditTradeGoodInfoListVo tradeGoodInfoVo = new Gson().fromJson(data, new TypeToken<AuditTradeGoodInfoListVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(tradeGoodInfoVo);
                }
            }
        });
    }


    /**
     * 交易市场的合并接口
     * @param callback
     */
    public void loadCombinedTradeGoods(ResultCallback callback){

        // Observable.zip subscribes to both trade_goods_list queries, the normal scene and the
        // trends scene, and calls mergeGoodsLists only after each has emitted. If either stream
        // errors, the merge does not run. The merged TradeRecordVo reaches the callback through
        // onSuccess.
        Observable.zip(apiService.getAppIndexAsync("trade_goods_list",buildNormalSceneQuery()),
                apiService.getAppIndexAsync("trade_goods_list",buildTrendsSceneQuery()), (baseResponseVo, baseResponseVo2) -> mergeGoodsLists(baseResponseVo,baseResponseVo2))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseSubscriber<TradeRecordVo>() {
                    @Override
                    public void onSuccess(TradeRecordVo data) {
                        if (callback != null) {
                            callback.onResult(data);
                        }
                    }
                    @Override
                    public void onError(String msg) {
                    }
                }.withCallback(callback));
    }

    /**
     * Declared to throw Exception so it fits RxJava's BiFunction used by zip, where a thrown
     * exception becomes an error for the subscriber.
     */
    private TradeRecordVo mergeGoodsLists(BaseResponseVo baseResponseVo, BaseResponseVo baseResponseVo2) throws Exception {
        Logger.d("baseResponseVo:" + baseResponseVo);
        Logger.d("baseResponseVo2:" + baseResponseVo2);

        TradeRecordVo tradeRecordVo = new TradeRecordVo();

        Gson gson = new Gson();
        // Each BaseResponseVo is turned back into JSON and parsed again as
        // AuditTradeGoodInfoListVo, so its contents can be read through that class's typed fields.
        String strJsonStr = gson.toJson(baseResponseVo);
        String endJsonStr = gson.toJson(baseResponseVo2);

        AuditTradeGoodInfoListVo startVo = gson.fromJson(strJsonStr, new TypeToken<AuditTradeGoodInfoListVo>() {
        }.getType());
        AuditTradeGoodInfoListVo endVo = gson.fromJson(endJsonStr, new TypeToken<AuditTradeGoodInfoListVo>() {
        }.getType());

        // A null response serialises to "null" and parses back to null, so if either side is
        // missing, the returned TradeRecordVo has no state and no goods group.
        if (startVo != null && endVo != null) {
            startVo.setMsg(endVo.getMsg());

            // The record counts as ok when at least one query succeeded. The normal-scene data
            // becomes the buy list and the trends-scene data the sold list, whatever each one
            // holds. Example: normal OK with 20 items and trends not OK gives state "ok", a buy
            // list of 20 and whatever data the trends reply carried.
            if (startVo.isStateOK() || endVo.isStateOK()) {
                tradeRecordVo.setState("ok");

                TradeRecordVo.TradeGoodsGroup goodsGroup = new TradeRecordVo.TradeGoodsGroup();
                goodsGroup.setBuyList(startVo.getData());
                goodsGroup.setSoldList(endVo.getData());

                tradeRecordVo.setGoodsGroup(goodsGroup);
            }
        }
        return tradeRecordVo;
    }

    /**
     * Builds the query string for the first page of 20 normal-scene goods; buildParams turns the
     * sorted map into the string that getAppIndexAsync receives.
     */
    public String buildNormalSceneQuery() {
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("api", "trade_goods_list");
        paramMap.put("scene", "normal");
        paramMap.put("page","1");
        paramMap.put("pagecount","20");
        return buildParams(paramMap);
    }

    /**
     * Same as buildNormalSceneQuery but for the trends scene, whose result fills the sold list in
     * mergeGoodsLists.
     */
    public String buildTrendsSceneQuery() {
        Map<String, String> paramMap = new TreeMap<>();
        paramMap.put("api", "trade_goods_list");
        paramMap.put("scene", "trends");
        paramMap.put("page","1");
        paramMap.put("pagecount","20");
        return buildParams(paramMap);
    }

    public void checkRealName( String fromtype , ResultCallback callback ){
        Map<String, String> map = new TreeMap<>();
        map.put("api", "realname_check");
        map.put("type", fromtype );
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                // The reply is parsed as RealNameCheckVo rather than BaseVo before it goes to the
                // callback.
                RealNameCheckVo baseVo = new Gson().fromJson(data, new TypeToken<RealNameCheckVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(baseVo);
                }
            }
        });
    }
}
