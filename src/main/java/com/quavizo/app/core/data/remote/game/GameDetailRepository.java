/*
 * Requests game data: hall options, game lists, search, detail, rebates, activities, favourite
 * toggling and play history. Each method builds a sorted TreeMap of string params, passes it
 * through buildParams for the service call, and also gives it to send, so the callback receives
 * the reply typed by its own type argument.
 */
package com.quavizo.app.core.data.remote.game;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.RemoteApi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 游戏详情与游戏列表
 */
public class GameDetailRepository extends RemoteApi {

    /** 游戏大厅选项 */
    public void loadDetailConfig(ResultCallback callback) {
        // No parameters are needed, but an empty map still goes through buildParams and send, so
        // this request takes the same path as the others.
        Map<String, String> map = new TreeMap<>();
        send(apiService.getGameHallOption(buildParams(map)), map, callback);
    }

    /** 游戏列表 */
    public void getGameList(Map<String, String> params, ResultCallback callback) {
        // Copying into a new TreeMap sorts the caller's keys and keeps later changes to their map
        // out of this request; a null map or a null key throws NullPointerException.
        Map<String, String> map = new TreeMap<>(params);
        send(apiService.getGameList(buildParams(map)), map, callback);
    }

    /** 搜索游戏 */
    public void searchGameList(Map<String, String> params, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>(params);
        send(apiService.getGameSearchPage(buildParams(map)), map, callback);
    }

    /** 游戏详情 */
    public void getGameInfo(int gameId, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("gameid", String.valueOf(gameId));
        send(apiService.getGameInfo(buildParams(map)), map, callback);
    }

    /** 游戏详情内游戏返利 */
    public void getGameBenefit(int gameId, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("gameid", String.valueOf(gameId));
        send(apiService.getGameBenefit(buildParams(map)), map, callback);
    }

    /** 游戏活动 */
    public void getGameActivity(int gameId, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("gameid", String.valueOf(gameId));
        send(apiService.getGameActivity(buildParams(map)), map, callback);
    }

    /** 收藏 / 取消收藏 */
    public void favorite(int gameId, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("gameid", String.valueOf(gameId));
        // No add or remove flag is sent; the request carries gameid alone for both directions.
        send(apiService.getUserAssetsFavorite(buildParams(map)), map, callback);
    }

    /** 游戏足迹 */
    public void getGameFootprint(int userId, int page, int pageSize, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", String.valueOf(userId));
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageSize));
        send(apiService.getUserGameTrack(buildParams(map)), map, callback);
    }
}
