/*
 * Builds the request parameters for two remote calls, a recharge and a paged server list, and
 * passes each to the inherited send with the same map and the caller's callback. Each method puts
 * its arguments into a TreeMap as strings, so buildParams and send both see the keys in sorted
 * order.
 */
package com.quavizo.app.core.data.remote.recharge;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.RemoteApi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 充值和开服
 */
public class RechargeRepository extends RemoteApi {

    /**
     * 充值
     */
    public void recharge(String amount, int type, int mode, ResultCallback callback) {
        // A TreeMap iterates its keys in sorted order, here amount, mode, type, whatever order
        // they are put in.
        Map<String, String> map = new TreeMap<>();
        map.put("amount", amount);
        map.put("type", String.valueOf(type));
        map.put("mode", String.valueOf(mode));
        // The same map goes to buildParams for the request and to send beside it.
        send(apiService.payGold(buildParams(map)), map, callback);
    }

    /**
     * 开服列表
     */
    public void getServerList(String date, int gameType, int page, int pageSize, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("date", date);
        map.put("game_type", String.valueOf(gameType));
        map.put("page", String.valueOf(page));
        // pageSize travels under the key pagecount; with the other keys the sorted order is date,
        // game_type, page, pagecount.
        map.put("pagecount", String.valueOf(pageSize));
        send(apiService.getServerList(buildParams(map)), map, callback);
    }
}
