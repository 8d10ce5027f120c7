/*
 * Builds request parameters for the game list, home page, game detail, version and collection
 * calls, and passes each call to the inherited send with its signature from buildParams. Every map
 * here is a TreeMap, so buildParams always sees the keys in sorted order.
 */
package com.quavizo.app.core.data.remote.home;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.RemoteApi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 首页数据
 */
public class MainRepository extends RemoteApi {

    /**
     * Turns alternating key and value arguments into a sorted map. A pair whose value is null is
     * dropped, and a trailing key with no value is ignored. For example, params("gameid", 7, "x")
     * gives {gameid=7}, because at i = 2 the test 3 < 3 fails.
     */
    private Map<String, String> params(Object... kv) {
        Map<String, String> map = new TreeMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) map.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
        }
        return map;
    }

    /** 游戏列表 (标签 / 类型) */
    public void loadList(int id, int type, ResultCallback callback) {
        // Always asks for page 1; use loadListPage for later pages.
        loadListPage(id, type, 1, callback);
    }

    public void loadListPage(int id, int type, int page, ResultCallback callback) {
        // list_type is always "game_list", so only id, type and page vary between calls.
        Map<String, String> map = params("tag_id", id, "game_type", type, "page", page, "list_type", "game_list");
        send(apiService.getGameList(buildParams(map)), map, callback);
    }

    /** 首页推荐 */
    public void loadMain(ResultCallback callback) {
        // No fields are set, so the signature covers an empty map.
        Map<String, String> map = params();
        send(apiService.getHomePage(buildParams(map)), map, callback);
    }

    /** 游戏详情 */
    public void loadItem(int id, ResultCallback callback) {
        Map<String, String> map = params("gameid", id);
        send(apiService.getGameInfo(buildParams(map)), map, callback);
    }

    /** 首页 (按页面 id) */
    public void loadByKey(String key, ResultCallback callback) {
        Map<String, String> map = params("page_id", key);
        send(apiService.getHomePage(buildParams(map)), map, callback);
    }

    /** 版本 */
    public void loadSettings(ResultCallback callback) {
        Map<String, String> map = params();
        send(apiService.getVersion(buildParams(map)), map, callback);
    }

    /** 合集 */
    public void submitData(Map<String, String> data, ResultCallback callback) {
        // Copies the caller's data into a sorted map, so buildParams and send work on that copy
        // rather than on the caller's map.
        Map<String, String> map = new TreeMap<>(data);
        send(apiService.getGameContainer(buildParams(map)), map, callback);
    }
}
