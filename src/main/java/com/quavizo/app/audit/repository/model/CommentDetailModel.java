/*
 * ViewModel that forwards reply list and reply requests to CommentApi; a null repository makes
 * each call a no-op that never calls back.
 */
package com.quavizo.app.audit.repository.model;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.comment.CommentApi;
import com.quavizo.app.core.callback.ResultCallback;

/**
 * 动态详情：回复列表与回复
 */
public class CommentDetailModel extends BaseViewModel<CommentApi> {
    public CommentDetailModel(Application application) {
        super(application);
    }

    public void getReplyList(String cid, int page, int pageSize, ResultCallback callback) {
        // Uses getMarketReplyList, not the getCommentReplyList that the comment package's
        // CommentRepository calls.
        if (repository != null) repository.getMarketReplyList(cid, page, pageSize, callback);
    }

    public void replyComment(String cid, String rid, String content, ResultCallback callback) {
        if (repository != null) repository.addMarketReply(cid, rid, content, callback);
    }
}
