/*
 * Requests the two market pages from the server and hands each parsed reply to the caller's
 * callback. Both methods put the endpoint name under the "api" key of a key-sorted map and send it
 * through the inherited post, so the user account calls of the parent class are also available on
 * the same object. Parsing happens only on success, and only when a callback was given.
 */
package com.quavizo.app.audit.data.api.market;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.api.user.UserAuthApi;
import com.quavizo.app.audit.data.model.AuditBaseVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleDataVo;
import com.quavizo.app.core.callback.ResultCallback;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class MarketApi extends UserAuthApi {

    /**
     * 市场推荐页
     *
     * @param callback 回调
     */
    public void getRecommendPage(ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "market_recommend_page");

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditBaseVo>() {
                    }.getType();
                    AuditBaseVo vo = gson.fromJson(result, type);
                    // Unlike the group page, this result also stores the raw response text
                    // alongside the fields Gson filled in.
                    vo.setJsonResult(result);
                    callback.onResult(vo);
                }
            }
        });
    }

    /**
     * 应用市场圈子页
     *
     * @param callback 回调
     */
    public void getGroupPage(ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "market_group_page");

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ReGameCircleDataVo>() {
                    }.getType();
                    ReGameCircleDataVo vo = gson.fromJson(result, type);
                    // The group page gets no further handling, and the parsed object goes straight
                    // to the callback.
                    callback.onResult(vo);
                }
            }
        });
    }
}
