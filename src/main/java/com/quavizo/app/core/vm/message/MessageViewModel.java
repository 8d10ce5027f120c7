/*
 * Passes message loading, read marking, sending and feedback submission to MessageRepository
 * through the inherited repository field. Each method checks for a null repository and then passes
 * its arguments and callback on in the same order.
 */
package com.quavizo.app.core.vm.message;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.message.MessageRepository;

import java.util.Map;

/**
 * 消息模块 ViewModel
 */
public class MessageViewModel extends BaseViewModel<MessageRepository> {

    public MessageViewModel(Application application) {
        super(application);
    }

    /**
     * 加载消息列表
     */
    public void loadMessages(int type, ResultCallback result) {
        // If repository is null nothing is sent and result is never called.
        if (repository != null) repository.loadMessages(type, result);
    }

    /**
     * 加载分页消息
     */
    public void loadMessagePage(int type, int page, int size, ResultCallback result) {
        // page and size are forwarded with no range check.
        if (repository != null) repository.loadMessagePage(type, page, size, result);
    }

    /**
     * 加载消息详情
     */
    public void loadMessageDetail(String id, ResultCallback result) {
        if (repository != null) repository.loadMessageDetail(id, result);
    }

    /**
     * 标记消息已读
     */
    public void markRead(String id, ResultCallback result) {
        // id is a String and is passed on unchecked, including null or empty values.
        if (repository != null) repository.markRead(id, result);
    }

    /**
     * 发送消息
     */
    public void sendMessage(String content, String target, ResultCallback result) {
        // content comes before target. Both are Strings, so swapped arguments compile and send the
        // wrong values.
        if (repository != null) repository.sendMessage(content, target, result);
    }

    /**
     * 根据类型加载消息
     */
    public void loadMessagesByType(int type, String uid, ResultCallback result) {
        // type is an int and uid a String, forwarded in that order.
        if (repository != null) repository.loadMessagesByType(type, uid, result);
    }

    /**
     * 提交意见反馈
     */
    public void submitGbMsg(Map<String, String> formData, ResultCallback result) {
        // formData is the same map reference, handed on without a copy or any check.
        if (repository != null) repository.submitGbMsg(formData, result);
    }
}
