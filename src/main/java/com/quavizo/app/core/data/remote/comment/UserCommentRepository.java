/*
 * Requests a user's comment list and likes a comment; each call builds a TreeMap of string values,
 * turns it into request params through buildParams, and hands both to send.
 */
package com.quavizo.app.core.data.remote.comment;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.RemoteApi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户的点评列表 (comment_user_list) 与点赞 (/comment/like)
 */
public class UserCommentRepository extends RemoteApi {

    public void getUserComments(int userId, int page, int pageSize, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", String.valueOf(userId));
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageSize));
        // The list goes through the generic getAppIndex call with the action name
        // comment_user_list instead of its own service method.
        send(apiService.getAppIndex("comment_user_list", buildParams(map)), map, callback);
    }

    public void likeComment(int cid, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("cid", String.valueOf(cid));
        send(apiService.likeComment(buildParams(map)), map, callback);
    }
}
