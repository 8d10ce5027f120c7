/*
 * Sends refund requests: the refundable games list, the orders of one game, a refund application
 * and paged refund records. Each method fills a sorted map, signs it and hands it to the inherited
 * send.
 */
package com.quavizo.app.core.data.remote.rebate;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.RemoteApi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 退款
 */
public class RebateRepository extends RemoteApi {

    /**
     * 可退款的游戏
     */
    public void loadRebates(ResultCallback callback) {
        // No fields are set, so the signature covers an empty map.
        Map<String, String> map = new TreeMap<>();
        send(apiService.getRefundGameList(buildParams(map)), map, callback);
    }

    /**
     * 游戏的可退款订单
     */
    public void loadRebateDetail(int gameId, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // gameId is sent as the decimal string under gameid.
        map.put("gameid", String.valueOf(gameId));
        send(apiService.getRefundOrderList(buildParams(map)), map, callback);
    }

    /**
     * 申请退款 (gameid, 订单 id, 备注)
     */
    public void applyRebate(int gameId, String orderIds, String remark, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("gameid", String.valueOf(gameId));
        // orderIds and remark go in unchanged. TreeMap allows null values, so a null argument is
        // stored as a null entry rather than being dropped.
        map.put("orderids", orderIds);
        map.put("remark", remark);
        send(apiService.applyRefund(buildParams(map)), map, callback);
    }

    /**
     * 退款记录
     */
    public void loadRebatePage(int page, int pageSize, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // page and pagecount are sent as given, with no range check here.
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageSize));
        send(apiService.getRefundRecordList(buildParams(map)), map, callback);
    }
}
