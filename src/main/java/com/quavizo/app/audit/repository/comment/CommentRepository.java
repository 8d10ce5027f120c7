/*
 * ViewModel that forwards the comment detail, reply list and reply calls to its CommentApi
 * repository. When repository is null each call does nothing and the callback is never invoked.
 */
package com.quavizo.app.audit.repository.comment;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.comment.CommentApi;
import com.quavizo.app.core.callback.ResultCallback;

/**
 * 评论详情、回复列表与回复
 */
public class CommentRepository extends BaseViewModel<CommentApi> {
    public CommentRepository(Application application) {
        super(application);
    }

    public void getCommentDetail(String cid, ResultCallback callback) {
        if (repository != null) repository.getCommentInfo(cid, callback);
    }

    public void getReplyList(String cid, int page, int pageSize, ResultCallback callback) {
        if (repository != null) repository.getCommentReplyList(cid, page, pageSize, callback);
    }

    public void replyComment(String cid, String rid, String content, ResultCallback callback) {
        // rid is passed to addMarketReply together with cid, the same call that CommentDetailModel
        // uses.
        if (repository != null) repository.addMarketReply(cid, rid, content, callback);
    }
}
