/*
 * Sends the trial play calls: paged public and personal lists, plus detail, join, quit and reward
 * for one trial. Every method fills a sorted map, signs it with buildParams and hands it to the
 * inherited send.
 */
package com.quavizo.app.core.data.remote.tryplay;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.RemoteApi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 试玩
 */
public class TryGameRepository extends RemoteApi {

    /**
     * 试玩列表
     */
    public void getTryGameList(int page, int pageSize, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // page and pagecount are sent as given, with no range check here.
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageSize));
        send(apiService.getTrialList(buildParams(map)), map, callback);
    }

    /**
     * 我的试玩
     */
    public void getMyTryGameList(int page, int pageSize, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // Uses the same fields as getTryGameList but a different endpoint, getUserTrial.
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageSize));
        send(apiService.getUserTrial(buildParams(map)), map, callback);
    }

    /**
     * 试玩详情
     */
    public void getTryGameInfo(int tid, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // The trial is identified only by tid.
        map.put("tid", String.valueOf(tid));
        send(apiService.getTrialInfo(buildParams(map)), map, callback);
    }

    /**
     * 报名试玩
     */
    public void joinTryGame(int tid, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // join and quit send the same single tid field to different endpoints.
        map.put("tid", String.valueOf(tid));
        send(apiService.joinTrial(buildParams(map)), map, callback);
    }

    /**
     * 退出试玩
     */
    public void quitTryGame(int tid, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // The same single tid field as joinTryGame, sent to quitTrial.
        map.put("tid", String.valueOf(tid));
        send(apiService.quitTrial(buildParams(map)), map, callback);
    }

    /**
     * 领取试玩奖励
     */
    public void getTryGameReward(int tid, int taskId, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // The reward call needs both the trial id and the task id, sent as tid and task_id.
        map.put("tid", String.valueOf(tid));
        map.put("task_id", String.valueOf(taskId));
        send(apiService.getTrialReward(buildParams(map)), map, callback);
    }
}
