/*
 * Sends the game transfer calls: transfer info for a game, paged point records, one record's
 * detail, and a reward application. Each method builds a sorted map of string fields, signs it
 * with buildParams and passes it to the inherited send.
 */
package com.quavizo.app.core.data.remote.transfer;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.RemoteApi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 转游戏
 */
public class TransferRepository extends RemoteApi {

    /**
     * 转游戏信息: 游戏, 我的点数, 奖励档位
     */
    public void getTransferGameInfo(int gameId, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // gameId is sent as the decimal string under gameid.
        map.put("gameid", String.valueOf(gameId));
        send(apiService.getTransferGameInfo(buildParams(map)), map, callback);
    }

    /**
     * 点数明细
     */
    public void getTransferRecordList(int page, int pageSize, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // page and pagecount are sent as given, with no range check here.
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageSize));
        send(apiService.getTransferRecordList(buildParams(map)), map, callback);
    }

    /**
     * 点数明细详情
     */
    public void getTransferRecordDetail(String indexId, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // indexId is passed through unchanged as index_id.
        map.put("index_id", indexId);
        send(apiService.getTransferRecordInfo(buildParams(map)), map, callback);
    }

    /**
     * 申请转游戏奖励
     */
    public void applyTransferReward(String indexId, String xhUsername, String serverName, String roleName, String roleId, String remark, ResultCallback callback) {
        // The six strings go in unchanged under server keys. TreeMap orders them by key name, not
        // by argument order, before buildParams signs them.
        Map<String, String> map = new TreeMap<>();
        map.put("index_id", indexId);
        map.put("xh_username", xhUsername);
        map.put("servername", serverName);
        map.put("rolename", roleName);
        map.put("role_id", roleId);
        map.put("remark", remark);
        send(apiService.applyTransferReward(buildParams(map)), map, callback);
    }
}
