/*
 * Fetches activity and announcement lists: both methods put type, page and page size into a sorted
 * map, build the request from it, and pass the same map to send as the observer's params.
 */
package com.quavizo.app.core.data.remote.activity;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.RemoteApi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 活动和公告
 */
public class ActivityRepository extends RemoteApi {

    /**
     * 活动列表
     */
    public void getActivityList(int type, int page, int pageSize, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        // Page size goes out under the key pagecount; TreeMap orders keys alphabetically, so the
        // map reads page, pagecount, type.
        map.put("pagecount", String.valueOf(pageSize));
        send(apiService.getGameActivity(buildParams(map)), map, callback);
    }

    /**
     * 公告列表
     */
    public void getAnnouncementList(int type, int page, int pageSize, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageSize));
        send(apiService.getHdNewsList(buildParams(map)), map, callback);
    }
}
