/*
 * ViewModel over UserProfileApi. Its methods pass arguments and callback straight to one
 * repository call each, and the called method often differs from the method's own name.
 * restoreSession re-requests the logged-in user's info using the uid, username and token held in
 * AuditUserManager. Every method does nothing when repository is null.
 */
package com.quavizo.app.audit.viewmodel.login;

import android.app.Application;

import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.data.api.user.UserProfileApi;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.callback.ResultCallback;
import com.mvvm.base.BaseViewModel;

import java.io.File;

public class AuditUserPresenter2 extends BaseViewModel<UserProfileApi> {
    public AuditUserPresenter2(Application application) {
        super(application);
    }

    public void requestCode(String identifier, int type, ResultCallback callback) {
        if (repository != null) repository.requestSmsCode(identifier, type, callback);
    }

    /**
     * This calls bindMobile.
     */
    public void login(String loginId, String verificationCode, ResultCallback callback) {
        if (repository != null) repository.bindMobile(loginId, verificationCode, callback);
    }

    /**
     * This calls verifyBoundMobile with loginId and password.
     */
    public void signUp(String loginId, String password, ResultCallback callback) {
        if (repository != null) repository.verifyBoundMobile(loginId, password, callback);
    }

    /**
     * This calls addRealNameCert with loginId and code.
     */
    public void resetPassword(String loginId, String code, ResultCallback callback) {
        if (repository != null) repository.addRealNameCert(loginId, code, callback);
    }

    public void bindAccount(String loginId, String code, String newPassword, ResultCallback callback) {
        if (repository != null) repository.resetPassword(loginId, code, newPassword, callback);
    }

    /**
     * This calls applyNickname.
     */
    public void checkUsername(String username, ResultCallback callback) {
        if (repository != null) repository.applyNickname(username, callback);
    }

    public void uploadAvatar(File file, ResultCallback callback) {
        if (repository != null) repository.applyUserIcon(file, callback);
    }

    public void restoreSession() {
        if (repository == null) return;
        // It returns before reading the stored user when no one is logged in.
        if (!AuditUserManager.getInstance().isLoggedIn()) return;
        LhhUserInfoVo.DataBean user = AuditUserManager.getInstance().getUserInfo();
        int uid = user.getUid();
        String username = user.getUsername();
        String token = user.getToken();
        // The argument order is uid, token, username, matching getUserInfo. The null callback
        // means the caller is not told the outcome.
        repository.getUserInfo(uid, token, username, null);
    }
}
