/*
 * Passes each SubRepository request on for the UI layer with the arguments and callback unchanged.
 * Each forwarding call is skipped when the inherited repository field is null, and then the
 * callback is never invoked. refreshUserInfo reads the current user from AuditUserManager and asks
 * the repository to fetch that user's info without a callback. likeComment goes through a new
 * CommentRepository instead of the shared repository.
 */
package com.quavizo.app.audit.sub.viewmodel;

import android.app.Application;

import com.quavizo.app.audit.sub.repository.SubRepository;
import com.quavizo.app.core.callback.ResultCallback;
import com.mvvm.base.BaseViewModel;

import com.quavizo.app.audit.repository.CommentRepository;

import java.io.File;

public class SubViewModel extends BaseViewModel<SubRepository> {
    public SubViewModel(Application application) {
        super(application);
    }

    public void loadHomePage(int page, int pagecount, ResultCallback callback) {
        // With a null repository the call is silently dropped, so the caller must not wait on the
        // callback; every forwarding method below behaves the same way.
        if (repository!=null){
            repository.loadHomePage(page, pagecount,  callback);
        }
    }

    public void loadCommunityPage(int page,int pagecount,String sort,final ResultCallback callback){
        if (repository!=null){
            repository.loadCommunityPage(page, pagecount, sort, callback);
        }
    }

    public void loadCommunityUser(int uid,final ResultCallback callback){
        if (repository!=null){
            repository.loadCommunityUser(uid, callback);
        }
    }

    public void setGameFavorite(int gameid,int isFavorite, final ResultCallback callback) {
        if (repository!=null){
            repository.setGameFavorite(gameid, isFavorite, callback);
        }
    }

    public void applyNickname(String nickname,final ResultCallback callback){
        if (repository!=null){
            repository.applyNickname(nickname, callback);
        }
    }

    public void uploadUserIcon(File file,final ResultCallback callback){
        if (repository!=null){
            repository.uploadUserIcon(file, callback);
        }
    }

    public void loadUserComments(int user_id,int page,int pagecount,final ResultCallback callback){
        if (repository!=null){
            repository.loadUserComments(user_id, page, pagecount, callback);
        }
    }

    public void loadCommentById(int cid, final ResultCallback callback) {
        if (repository!=null){
            repository.loadCommentById(cid, callback);
        }
    }

    /**
     * 气泡模块数据
     */
    public void loadCircleData(final ResultCallback callback) {
        if (repository!=null){
            repository.loadCircleData(callback);
        }
    }

    public void loadGameComments(int gid, int uid, int page, int pagecount, final ResultCallback callback) {
        if (repository!=null){
            repository.loadGameComments(gid, uid, page, pagecount, callback);
        }
    }

    /**
     * 好友接口
     */
    public void loadFriendRecommend(int page,int pagecount, final ResultCallback callback) {
        if (repository!=null){
            repository.loadFriendRecommend(page, pagecount, callback);
        }
    }

    public void loadMyFriends(int page,int pagecount,final ResultCallback callback){
        if (repository!=null){
            repository.loadMyFriends(page, pagecount, callback);
        }
    }

    /**
     * 加好友请求
     */
    public void addFriend(int uid,int isAdd, final ResultCallback callback){
        if (repository!=null){
            repository.addFriend(uid, isAdd, callback);
        }
    }

    public void refreshUserInfo() {
        // No request is made when no user is stored or the repository is null.
        com.quavizo.app.audit.data.model.user.LhhUserInfoVo.DataBean user = com.quavizo.app.audit.manager.AuditUserManager.getInstance().getUserInfo();
        if (repository != null && user != null) {
            // The null callback means the result is not handed back to any caller from here.
            repository.getUserInfo(user.getUid(), user.getToken(), user.getUsername(), null);
        }
    }

    public void likeComment(int cid, ResultCallback callback) {
        // A new CommentRepository is created for each like, and the cid is sent as a string. This
        // path does not use the repository field, so it has no null check on it.
        new CommentRepository().likeComment(String.valueOf(cid), callback);
    }
}
