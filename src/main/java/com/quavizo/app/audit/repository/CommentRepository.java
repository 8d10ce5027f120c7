/*
 * Issues comment requests through CommentApi: the list and detail calls use post with a parameter
 * map, while likes go straight to apiService. For post calls, finishing adapts the caller's
 * callback so failures and completion reach it, and a JsonCallback parses the raw JSON, checks
 * state against "ok", and hands over AuditComment data or the server msg. Every callback interface
 * extends Finishable, so callers implement onFinish and onFailure too.
 */
package com.quavizo.app.audit.repository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.comment.CommentApi;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.network.observer.ApiObserver;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 发现页评论：列表、点赞、详情
 */
public class CommentRepository extends CommentApi {
    /*空：全部游戏的评论*/
    private final String gameid;

    public CommentRepository() {
        this("");
    }

    public CommentRepository(String gameid) {
        // Must be non-null, because getCommentList calls isEmpty on it.
        this.gameid = gameid;
    }

    public void getCommentList(int page, LoadCallback callback) {
        // TreeMap keeps the parameters sorted by key.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_game_list");
        map.put("page", String.valueOf(page));
        map.put("pagecount", "12");
        // Added only when non-empty, so the no-argument constructor lists comments without a
        // gameid filter.
        if (!gameid.isEmpty()) map.put("gameid", gameid);
        post(map, finishing(callback), new JsonCallback() {
            @Override
            protected void onSuccess(String json) {
                JsonObject vo = new Gson().fromJson(json, JsonObject.class);
                // Any state other than "ok" goes to onFailure with msg and data is not parsed;
                // {"state":"ok","data":[...]} yields the list.
                if (!"ok".equals(vo.get("state").getAsString())) {
                    callback.onFailure(vo.get("msg").getAsString());
                    return;
                }
                // Parses data as a JSON array of AuditComment; the TypeToken keeps the generic
                // element type.
                List<AuditComment> list = new Gson().fromJson(vo.get("data"), new TypeToken<List<AuditComment>>() {
                }.getType());
                callback.onSuccess(list);
            }
        });
    }

    public void likeComment(String cid, ActionCallback callback) {
        // Picks the ResultCallback overload below and maps its BaseVo to onSuccess when isStateOK,
        // otherwise to onFailure with msg; transport failures and onFinish pass through unchanged.
        likeComment(cid, new ResultCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo vo) {
                if (vo.isStateOK()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(vo.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    /*点赞，走 /comment/like*/
    public void likeComment(String cid, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("cid", cid);
        // Goes straight to apiService with buildParams instead of post, and hands the subscription
        // to addDisposable.
        addDisposable(apiService.likeComment(buildParams(map)).compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo vo) {
                        // onFinish is called before the result is delivered, on both the success
                        // and the failure path.
                        callback.onFinish();
                        // Rewraps the response's state and msg in a new BaseVo.
                        callback.onResult(new BaseVo(vo.getState(), vo.getMsg()));
                    }

                    @Override
                    public void onFailure(String msg) {
                        callback.onFinish();
                        callback.onFailure(msg);
                    }
                }));
    }

    public void getCommentDetail(String cid, DetailCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_info");
        map.put("cid", cid);
        // Sends reply_list as "1" together with the cid; the returned data object is parsed as a
        // single AuditComment.
        map.put("reply_list", "1");
        post(map, finishing(callback), new JsonCallback() {
            @Override
            protected void onSuccess(String json) {
                JsonObject vo = new Gson().fromJson(json, JsonObject.class);
                if ("ok".equals(vo.get("state").getAsString())) {
                    callback.onSuccess(new Gson().fromJson(vo.get("data"), AuditComment.class));
                } else {
                    callback.onFailure(vo.get("msg").getAsString());
                }
            }
        });
    }

    /**
     * onSuccess is empty because the JsonCallback handles the data; this adapter only passes
     * failures and finish to the caller.
     */
    private ResultCallback<Object> finishing(Finishable callback) {
        return new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        };
    }

    public interface Finishable {
        void onFinish();

        void onFailure(String error);
    }

    public interface LoadCallback extends Finishable {
        void onSuccess(List<AuditComment> comments);
    }

    public interface ActionCallback extends Finishable {
        void onSuccess();
    }

    public interface DetailCallback extends Finishable {
        void onSuccess(AuditComment detail);
    }
}
