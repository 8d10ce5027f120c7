/*
 * Builds community API requests on top of MarketNewsRequest's client and addAuthParams. Each
 * method fills a key-sorted parameter map, adds the user id when someone is signed in, appends the
 * auth parameters, and subscribes so the response goes to a static handler that calls the matching
 * callback. A failed response with no message gets the BAD_SERVER text. loadCommentCenter runs the
 * comment-list and question/answer-center requests together and reports only their two counts.
 */
package com.quavizo.app.aprajna.api;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.crash.ErrorConsumer;
import com.quavizo.app.network.NetworkError;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.MarketNewsRequest;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommentRequest extends MarketNewsRequest {

    public Disposable loadComments(int page, CommentCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_user_list");
        LhhUserInfoVo.DataBean user = AuditUserManager.getInstance().getUserInfo();
        // user_id is sent only when a user object exists, its token is non-empty and its uid is
        // non-zero; otherwise the request goes without it.
        if (user != null && !TextUtils.isEmpty(user.getToken()) && user.getUid() != 0) {
            params.put("user_id", String.valueOf(user.getUid()));
        }
        params.put("page", String.valueOf(page));
        // The page size is fixed at 12 rows.
        params.put("pagecount", String.valueOf(12));
        // Called after every other parameter is set, so it sees the full map.
        addAuthParams(params);
        return client.request(new TypeToken<BaseMessage<UserCommentInfoVo.DataBean>>() {}, ApiUrls.getApiUrl(), params)
                .subscribe(message -> handleComments(callback, message));
    }

    private static void handleComments(CommentCallback callback, BaseMessage<UserCommentInfoVo.DataBean> resp) throws Exception {
        if (resp.isSuccess()) {
            callback.onSuccess(resp.data);
        } else {
            if (TextUtils.isEmpty(resp.message)) {
                resp.message = NetworkError.NetEx.BAD_SERVER.getMessage();
            }
            callback.onError(resp.message);
        }
    }

    public Disposable loadCommentCenter(CommentCenterCallback callback) {
        Map<String, String> commentParam = new TreeMap<>();
        commentParam.put("api", "comment_user_list");
        LhhUserInfoVo.DataBean user = AuditUserManager.getInstance().getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getToken()) && user.getUid() != 0) {
            commentParam.put("user_id", String.valueOf(user.getUid()));
        }
        // The center view always requests the first page of comments, again with 12 rows.
        commentParam.put("page", String.valueOf(1));
        commentParam.put("pagecount", String.valueOf(12));
        addAuthParams(commentParam);

        Map<String, String> qaParam = new TreeMap<>();
        qaParam.put("api", "comment_question_answer_center");
        if (user != null && !TextUtils.isEmpty(user.getToken()) && user.getUid() != 0) {
            qaParam.put("user_id", String.valueOf(user.getUid()));
        }
        // The question/answer request carries no paging parameters.
        addAuthParams(qaParam);

        // onStart runs synchronously, before either request is subscribed.
        callback.onStart();
        // both requests are combined into one result for the callback
        return Observable.zip(
                client.request(new TypeToken<BaseMessage<UserCommentInfoVo.DataBean>>() {}, ApiUrls.getApiUrl(), commentParam),
                client.request(new TypeToken<BaseMessage<UserQaCenterInfoVo.DataBean>>() {}, ApiUrls.getApiUrl(), qaParam),
                this::combineCenterData)
                .subscribe(temp -> dispatchCenterData(callback, temp), ErrorConsumer::handleError);
    }

    /**
     * This is an instance method because CommentCenterData is an inner class that needs an
     * enclosing CommentRequest. Counts are copied from any response that carries community info,
     * even if the other call failed, and stay 0 otherwise.
     */
    private CommentCenterData combineCenterData(BaseMessage<UserCommentInfoVo.DataBean> commentRsp,
                                                BaseMessage<UserQaCenterInfoVo.DataBean> qaRsp) throws Exception {
        CommentCenterData data = new CommentCenterData();
        if (commentRsp.data != null && commentRsp.data.getCommunity_info() != null) {
            data.commentCount = commentRsp.data.getCommunity_info().getComment_count();
        }
        if (qaRsp.data != null && qaRsp.data.getCommunity_info() != null) {
            data.qaCount = qaRsp.data.getCommunity_info().getQuestion_verify_count();
        }
        // For example, if comments succeed and Q&A fails with the message "busy", success is false
        // and errorMessage is "busy". If both fail, the comment response's message is kept.
        data.success = (commentRsp.isSuccess() && qaRsp.isSuccess());
        if (!commentRsp.isSuccess()) {
            data.errorMessage = commentRsp.message;
        } else if (!qaRsp.isSuccess()) {
            data.errorMessage = qaRsp.message;
        }
        return data;
    }

    /**
     * Note the argument order for onSuccess: the Q&A count comes first, then the comment count.
     */
    private static void dispatchCenterData(CommentCenterCallback callback, CommentCenterData data) throws Exception {
        if (data.success) {
            callback.onSuccess(data.qaCount, data.commentCount);
        } else {
            if (TextUtils.isEmpty(data.errorMessage)) {
                data.errorMessage = NetworkError.NetEx.BAD_SERVER.getMessage();
            }
            callback.onError(data.errorMessage);
        }
    }

    public Disposable loadMyQuestions(int page, QuestionListCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_my_question_list");
        LhhUserInfoVo.DataBean user = AuditUserManager.getInstance().getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getToken()) && user.getUid() != 0) {
            params.put("user_id", String.valueOf(user.getUid()));
        }
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(12));
        addAuthParams(params);
        // onStart fires before the request is made; loadComments has no start callback.
        callback.onStart();
        return client.request(new TypeToken<BaseMessage<List<UserQaCenterInfoVo.QaCenterQuestionVo>>>() {}, ApiUrls.getApiUrl(), params)
                .subscribe(message -> handleQuestions(callback, message));
    }

    /**
     * Uses the same success/failure split as handleComments, passing the question list through as
     * received.
     */
    private static void handleQuestions(QuestionListCallback callback, BaseMessage<List<UserQaCenterInfoVo.QaCenterQuestionVo>> resp) throws Exception {
        if (resp.isSuccess()) {
            callback.onSuccess(resp.data);
        } else {
            if (TextUtils.isEmpty(resp.message)) {
                resp.message = NetworkError.NetEx.BAD_SERVER.getMessage();
            }
            callback.onError(resp.message);
        }
    }

    public interface CommentCallback {
        void onSuccess(UserCommentInfoVo.DataBean data);
        void onError(String msg);
    }

    public interface CommentCenterCallback {
        void onStart();
        void onSuccess(int qaCount, int comCount);
        void onError(String msg);
    }

    public interface QuestionListCallback {
        void onStart();
        void onSuccess(List<UserQaCenterInfoVo.QaCenterQuestionVo> data);
        void onError(String msg);
    }

    /**
     * Holds the merged result of the two center requests until dispatchCenterData reads it. As an
     * inner class, each instance belongs to the CommentRequest that created it.
     */
    public class CommentCenterData {
        public int commentCount;
        public int qaCount;
        public boolean success;
        public String errorMessage;
    }
}
