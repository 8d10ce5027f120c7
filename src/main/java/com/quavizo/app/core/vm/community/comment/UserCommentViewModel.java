/*
 * Forwards a user's paged comment list and comment likes to UserCommentRepository. With no
 * repository set, calls are dropped and their callbacks never fire.
 */
package com.quavizo.app.core.vm.community.comment;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.comment.UserCommentRepository;

/**
 * 用户点评列表 ViewModel
 */
public class UserCommentViewModel extends BaseViewModel<UserCommentRepository> {

    public UserCommentViewModel(Application application) {
        super(application);
    }

    public void getUserComments(int userId, int page, int pageSize, ResultCallback callback) {
        if (repository != null) repository.getUserComments(userId, page, pageSize, callback);
    }

    /**
     * cid is passed through unchanged.
     */
    public void likeComment(int cid, ResultCallback callback) {
        if (repository != null) repository.likeComment(cid, callback);
    }
}
