/*
 * Wraps the recycle and order endpoints. Each method puts its fields as strings into a sorted
 * TreeMap, signs the map with buildParams, and passes the service call, the map and the callback
 * to the inherited send. Two endpoints are reached from two methods each, with different keys:
 * getRecycleRecordList takes status/page or page/pagecount, and cancelRecycle takes id or
 * xh_username.
 */
package com.quavizo.app.core.data.remote.order;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.RemoteApi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 小号回收和订单
 */
public class OrderRepository extends RemoteApi {

    /**
     * 可回收的小号
     */
    public void loadOrders(int type, int status, ResultCallback callback) {
        // Both int filters are sent as decimal strings, for example type 1 becomes "1".
        Map<String, String> map = new TreeMap<>();
        map.put("type", String.valueOf(type));
        map.put("status", String.valueOf(status));
        send(apiService.getRecycleXhList(buildParams(map)), map, callback);
    }

    /**
     * 回收可得的代金券
     */
    public void loadOrderDetail(int id, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // Sends id as gameid to getRecycleCouponList.
        map.put("gameid", String.valueOf(id));
        send(apiService.getRecycleCouponList(buildParams(map)), map, callback);
    }

    /**
     * 取消回收
     */
    public void cancelOrder(int id, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // Cancels by numeric record id. redeemXhAccount reaches the same endpoint by xh_username
        // instead.
        map.put("id", String.valueOf(id));
        send(apiService.cancelRecycle(buildParams(map)), map, callback);
    }

    /**
     * 回收申请 (小号, 验证码)
     */
    public void createOrder(String type, String amount, ResultCallback callback) {
        // Sends type as xh_username and amount as code.
        Map<String, String> map = new TreeMap<>();
        map.put("xh_username", type);
        map.put("code", amount);
        send(apiService.addRecycleRecord(buildParams(map)), map, callback);
    }

    /**
     * 回收记录
     */
    public void loadOrdersByStatus(int status, int page, ResultCallback callback) {
        // Filters by status. getXhRecycleRecordList calls the same endpoint with pagecount instead
        // of status.
        Map<String, String> map = new TreeMap<>();
        map.put("status", String.valueOf(status));
        map.put("page", String.valueOf(page));
        send(apiService.getRecycleRecordList(buildParams(map)), map, callback);
    }

    /**
     * 获取回收验证码
     */
    public void loadOrderByNo(String orderNo, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // Sends orderNo as xh_username to getRecycleCode.
        map.put("xh_username", orderNo);
        send(apiService.getRecycleCode(buildParams(map)), map, callback);
    }

    /**
     * 订单支付
     */
    public void payOrder(String orderNo, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // The order number goes in under the key orderno and is sent to payGold.
        map.put("orderno", orderNo);
        send(apiService.payGold(buildParams(map)), map, callback);
    }

    /**
     * 已回收的小号
     */
    public void getXhRecycleRecordList(int page, int pageSize, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // page and pagecount are sent as given, with no range check here.
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageSize));
        send(apiService.getRecycleRecordList(buildParams(map)), map, callback);
    }

    /**
     * 赎回小号
     */
    public void redeemXhAccount(String xhUsername, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // Sends xhUsername to cancelRecycle, the endpoint cancelOrder calls with an id.
        map.put("xh_username", xhUsername);
        send(apiService.cancelRecycle(buildParams(map)), map, callback);
    }
}
