/*
 * Forwards the sign-in status, sign-in, task list and task reward calls to
 * CommunityTaskRepository, skipping them while no repository is set. refreshUserInfo works outside
 * the repository and reloads user data for the stored login through HomeDataRequest.
 */
package com.quavizo.app.core.vm.community.task;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.community.task.CommunityTaskRepository;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.remote.home.HomeDataRequest;
import com.quavizo.app.user.UserManager;

/**
 * 签到和任务
 */
public class SignInViewModel extends BaseViewModel<CommunityTaskRepository> {

    public SignInViewModel(Application application) {
        super(application);
    }

    public void getSignInfo(ResultCallback callback) {
        if (repository != null) {
            repository.loadSignInfo(callback);
        }
    }

    public void signIn(ResultCallback callback) {
        if (repository != null) {
            repository.signIn(callback);
        }
    }

    public void getTaskList(ResultCallback callback) {
        if (repository != null) {
            repository.loadTaskItem(callback);
        }
    }

    public void getTaskReward(int taskId, ResultCallback callback) {
        if (repository != null) {
            repository.receiveTaskReward(taskId, callback);
        }
    }

    /** 签到后重新取用户信息 */
    public void refreshUserInfo() {
        // No repository is needed here; the user comes from the UserManager singleton.
        UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
        // With no stored user, no request is sent.
        if (user != null) {
            // Passes the stored user's uid, token and username with a null callback, so this
            // ViewModel gets no result or error back.
            new HomeDataRequest().loadByTypeAndName(user.getUid(), user.getToken(), user.getUsername(), null);
        }
    }
}
