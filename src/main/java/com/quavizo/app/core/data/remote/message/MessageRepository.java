/*
 * Handles messages in two ways. Paged lists and feedback go to the server through the private
 * request helper. Detail, read marking, sending and per-type lists read and write local MessageVo
 * records through MessageManager and call back at once on the calling thread. request serializes
 * the raw BaseResponseVo with Gson and parses it back as the class the caller names, so one
 * observer serves every response shape.
 */
package com.quavizo.app.core.data.remote.message;

import com.google.gson.Gson;
import com.mvvm.http.rx.RxSchedulers;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.message.InteractiveMessageListVo;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.db.message.MessageVo;
import com.quavizo.app.db.table.message.MessageManager;
import com.quavizo.app.network.observer.ApiObserver;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Flowable;

/**
 * 消息: type 1 系统消息 (/message/list), 2 互动消息 (/message/interaction); 已读状态存在本地 (MessageManager)
 */
public class MessageRepository extends BaseApi {

    public void loadMessages(int type, ResultCallback callback) {
        // Asks for page 1 with 12 items per page.
        loadMessagePage(type, 1, 12, callback);
    }

    public void loadMessagePage(int type, int page, int size, ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(size));
        // The signature is computed once and used by both branches, because both send the same
        // page and pagecount fields.
        String sign = buildParams(params);
        // Type 2 selects the interaction list. Any other value, not only 1, falls back to the
        // system list.
        if (type == 2) {
            request(apiService.getMessageInteraction(sign), params, InteractiveMessageListVo.class, callback);
        } else {
            request(apiService.getMessageList(sign), params, NewMessageListVo.class, callback);
        }
    }

    /** 本地保存的一条消息 */
    public void loadMessageDetail(String id, ResultCallback callback) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id. The callback
        // gets the record as returned, with no null check here.
        MessageVo messageVo = MessageManager.getInstance().getMessage(Integer.parseInt(id));
        if (callback != null) {
            callback.onResult(messageVo);
        }
    }

    /**
     * Sets read state 1 and saves the record. The callback then gets BaseVo("ok", "") or, when no
     * record matches the id, BaseVo("fail") with a not-found message. The callback is called in
     * both cases.
     */
    public void markRead(String id, ResultCallback callback) {
        MessageVo messageVo = MessageManager.getInstance().getMessage(Integer.parseInt(id));
        if (messageVo != null) {
            messageVo.setReadState(1);
            MessageManager.getInstance().save(messageVo);
        }
        if (callback != null) {
            callback.onResult(new BaseVo(messageVo != null ? "ok" : "fail", messageVo != null ? "" : "消息不存在"));
        }
    }

    /** 存一条发给 target (uid) 的本地消息 */
    public void sendMessage(String content, String target, ResultCallback callback) {
        // Creates a local record for the uid in target and saves it; no network call is made. A
        // non-numeric target throws before anything is saved.
        MessageVo messageVo = new MessageVo();
        messageVo.setUid(Integer.parseInt(target));
        messageVo.setContent(content);
        // Converts milliseconds to whole seconds by integer division, so 5999 ms becomes 5.
        messageVo.setAddTime(System.currentTimeMillis() / 1000);
        MessageManager.getInstance().save(messageVo);
        if (callback != null) {
            callback.onResult(new BaseVo("ok", ""));
        }
    }

    /**
     * The lookup only runs when a callback is given, so a null callback reads nothing.
     */
    public void loadMessagesByType(int type, String uid, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(MessageManager.getInstance().getMessages(Integer.parseInt(uid), type));
        }
    }

    /** 意见反馈 (/customer/feedback_add) */
    public void submitGbMsg(Map<String, String> formData, ResultCallback callback) {
        // Copies the form into a sorted map, so the caller's map is not the one that gets signed.
        Map<String, String> params = new TreeMap<>(formData);
        request(apiService.addCustomerFeedback(buildParams(params)), params, BaseVo.class, callback);
    }

    /**
     * Subscribes an ApiObserver on the schedulers from RxSchedulers and registers the subscription
     * through addDisposable. The type argument only picks the class the response is parsed into.
     */
    private <V> void request(Flowable<BaseResponseVo> flowable, Map<String, String> params, Class<V> type, ResultCallback callback) {
        addDisposable(flowable.compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiObserver<BaseResponseVo>(params) {
            @Override
            public void onSuccess(BaseResponseVo baseVo) {
                Gson gson = new Gson();
                if (callback != null) {
                    // The JSON round trip copies fields from BaseResponseVo into type by matching
                    // JSON names. Only fields whose names match are filled.
                    callback.onResult(gson.fromJson(gson.toJson(baseVo), type));
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        }.withCallback(callback)));
    }
}
