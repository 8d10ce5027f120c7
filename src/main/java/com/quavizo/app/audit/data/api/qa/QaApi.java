/*
 * Sends question-and-answer requests for a game to the server: listing questions, posting one, and
 * loading a question's detail. Each method fills a key-sorted map whose "api" entry names the
 * endpoint and sends it with the inherited post. On success it parses the JSON with Gson into a
 * specific result type and hands it to the callback as a BaseVo. When the callback is null the
 * reply is neither parsed nor delivered, though three of the methods still log it.
 */
package com.quavizo.app.audit.data.api.qa;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.network.utils.Base64Utils;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

/**
 * @describe 游戏问答
 */

public class QaApi extends ApiRequest {

    /**
     * 查询问答信息
     */
    public void getQuestionList(int gameId, int page, int pageCount, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "comment_game_question_list");

        map.put("gameid", String.valueOf(gameId));

        // Every question list request asks for answers too, and these methods give a caller no way
        // to turn this off.
        map.put("answer_list", "1");

        // page and pageCount are sent as decimal text with no range check, so zero or negative
        // values reach the server unchanged.
        map.put("page", String.valueOf(page));

        map.put("pagecount", String.valueOf(pageCount));

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                com.orhanobut.logger.Logger.d("api&getQAInfoData = " + result);
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditQAInfoVo>() {
                    }.getType();
                    BaseVo baseVo = gson.fromJson(result, type);
                    callback.onResult(baseVo);
                }
            }
        });
    }

    /**
     * Sends exactly the same parameters as getQuestionList and parses into the same type. Only the
     * log tag differs, so the two methods give the same result for the same arguments.
     */
    public void getMoreQuestionList(int gameId, int page, int pageCount, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "comment_game_question_list");

        map.put("gameid", String.valueOf(gameId));

        map.put("answer_list", "1");

        map.put("page", String.valueOf(page));

        map.put("pagecount", String.valueOf(pageCount));

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                com.orhanobut.logger.Logger.d("api&getMoreQuestionList = " + result);
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditQAInfoVo>() {
                    }.getType();
                    BaseVo baseVo = gson.fromJson(result, type);
                    callback.onResult(baseVo);
                }
            }
        });
    }

    /**
     * 发布问题
     */
    public void addQuestion(int gameId, String content, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "comment_question_add");

        map.put("gameid", String.valueOf(gameId));

        // The text is sent Base64-encoded from its bytes in the platform's default charset. A null
        // content throws here, before any request is sent.
        map.put("content", Base64Utils.encode(content.getBytes()));

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseVo>() {
                    }.getType();
                    // The reply is parsed as a plain BaseVo, so Gson drops any fields beyond the
                    // common ones.
                    BaseVo baseVo = gson.fromJson(result, type);
                    callback.onResult(baseVo);
                }
            }
        });
    }

    /**
     * 问题详情
     */
    public void getQuestionDetail(String qid, int page, int pageCount, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "comment_question_info");

        // qid is passed as given, with no null or empty check.
        map.put("qid", qid);

        map.put("page", String.valueOf(page));

        map.put("pagecount", String.valueOf(pageCount));

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                com.orhanobut.logger.Logger.d("comment_question_info:" + result);
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditQADetailInfoVo>() {
                    }.getType();
                    // The AuditQADetailInfoVo is held as a BaseVo, so the callback must cast it
                    // back to reach the detail fields.
                    BaseVo baseVo = gson.fromJson(result, type);
                    callback.onResult(baseVo);
                }
            }
        });
    }

    /**
     * 问题详情
     */
    public void getQuestionDetailShowUser(String questionId, int page, int pageCount, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        map.put("api", "comment_question_info");

        map.put("qid", questionId);

        map.put("page", String.valueOf(page));

        map.put("pagecount", String.valueOf(pageCount));

        // This flag is the only request difference from getQuestionDetail, and this variant also
        // does not log the reply.
        map.put("user_show", "1");

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<AuditQADetailInfoVo>() {
                    }.getType();
                    BaseVo baseVo = gson.fromJson(result, type);
                    callback.onResult(baseVo);
                }
            }
        });
    }
}
