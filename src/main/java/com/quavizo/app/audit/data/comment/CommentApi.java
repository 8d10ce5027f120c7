/*
 * Builds request parameter maps for the comment and reply endpoints, sends them through the
 * inherited ApiRequest helpers, and passes the parsed response to a ResultCallback. Every method
 * fills a TreeMap, so its keys iterate in ascending sorted order. All but postCommentReply name
 * the endpoint with an "api" entry and call post with a JsonCallback. That callback's onSuccess
 * parses the JSON with Gson into a response type chosen per method, and skips parsing when the
 * callback is null. postCommentReply instead builds its own parameter string with buildParams,
 * subscribes to an Rx call on apiService and registers that subscription with addDisposable.
 */
package com.quavizo.app.audit.data.comment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.model.comment.AuditCommentInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyList;
import com.quavizo.app.audit.data.model.comment.AuditReplyListVo;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.network.observer.ApiObserver;
import com.quavizo.app.network.utils.Base64Utils;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class CommentApi extends ApiRequest {

    /**
     * Both flags are fixed at "1" on every call, and the body reaches the callback parsed as
     * AuditCommentInfoVo.
     */
    public void getCommentInfo(String cid, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_info");
        map.put("cid", cid);
        map.put("statitics", "1");
        map.put("reply_list", "1");

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String json) {
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                // The anonymous TypeToken subclass captures the target type, so Gson knows which
                // class to build from the JSON string.
                Type type = new TypeToken<AuditCommentInfoVo>() {
                }.getType();
                callback.onResult((BaseVo) gson.fromJson(json, type));
            }
        });

    }

    /**
     * Paging values are sent as decimal strings: pageNum 2 with pageCount 10 gives page=2,
     * pagecount=10. The response is parsed as AuditReplyListVo.
     */
    public void getCommentReplyList(String cid, int pageNum, int pageCount, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_reply_list");
        map.put("cid", cid);
        map.put("page", String.valueOf(pageNum));
        map.put("pagecount", String.valueOf(pageCount));

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String json) {
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<AuditReplyListVo>() {
                }.getType();
                callback.onResult((BaseVo) gson.fromJson(json, type));
            }
        });
    }

    /**
     * Takes the same parameters as getCommentReplyList, but calls market_content_reply_list and
     * parses into AuditReplyList rather than AuditReplyListVo, so callers receive a different
     * result type.
     */
    public void getMarketReplyList(String cid, int pageNum, int pageCount, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market_content_reply_list");
        map.put("cid", cid);
        map.put("page", String.valueOf(pageNum));
        map.put("pagecount", String.valueOf(pageCount));

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String json) {
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<AuditReplyList>() {
                }.getType();
                callback.onResult((BaseVo) gson.fromJson(json, type));
            }
        });
    }


    //回复评论
    public void addMarketReply(String cid, String rid, String content, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market_content_reply_add");
        map.put("cid", cid);
        // content must be non-null. getBytes uses the platform default charset before Base64
        // encoding, so the server receives the Base64 text, not the raw comment.
        map.put("content", Base64Utils.encode(content.getBytes()));
        // TextUtils.isEmpty is true for both null and "", so in either case no rid key is sent and
        // the request carries only api, cid and content.
        if (!TextUtils.isEmpty(rid)) {
            map.put("rid", rid);
        }
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String json) {
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<BaseVo>() {
                }.getType();
                callback.onResult((BaseVo) gson.fromJson(json, type));
            }
        });
    }

    /**
     * 提交评论回复，toRid 为 0 时不带 to_rid
     */
    public void postCommentReply(String cid,String toRid, String content, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // This request has no "api" key, unlike the other calls; the body is built by
        // buildParams from these fields only.
        map.put("cid", cid);
        map.put("content", Base64Utils.encode(content.getBytes()));
        // parseInt runs before any request is built, so a null or non-numeric toRid throws
        // NumberFormatException here. Both "0" and "00" parse to 0 and drop to_rid, while "-1" is
        // sent.
        if (Integer.parseInt(toRid) != 0) {
            map.put("to_rid", toRid);
        }

        // buildParams turns the sorted map into the single string that is passed to replyComment.
        String sign = buildParams(map);
        addDisposable(apiService.replyComment(sign).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo baseResponseVo) {
                        Gson gson = new Gson();
                        // Serializes the BaseResponseVo back to JSON and reads it as BaseVo, so
                        // only fields whose JSON names match BaseVo's carry over.
                        BaseVo baseVo = gson.fromJson(gson.toJson(baseResponseVo), new TypeToken<BaseVo>() {
                        }.getType());
                        // Unlike the post-based calls, the conversion above runs even when the
                        // callback is null; only delivery is skipped.
                        if (callback != null) {
                            callback.onResult(baseVo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                }.withCallback(callback)));
    }




}
