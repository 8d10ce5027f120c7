/*
 * ViewModel over UserAuthApi for password login, SMS codes, registration and password reset. Each
 * method passes its arguments, in the same order, and the callback to one repository call, and
 * drops the request when repository is null.
 */
package com.quavizo.app.audit.viewmodel.login;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.api.user.UserAuthApi;
import com.quavizo.app.core.callback.ResultCallback;

public class AuditUserPresenter extends BaseViewModel<UserAuthApi> {

    public AuditUserPresenter(Application application) {
        super(application);
    }

    public void loginByPassword(String username, String password, ResultCallback callback) {
        if (repository != null) repository.login(username, password, callback);
    }

    public void requestSmsCode(String mobile, int is_check, ResultCallback callback) {
        if (repository != null) repository.requestSmsCode(mobile, is_check, callback);
    }

    public void register(String mobile, String smsCode, String password, ResultCallback callback) {
        if (repository != null) repository.registerByMobile(mobile, smsCode, password, callback);
    }

    /**
     * This calls registerAccount with the username and password.
     */
    public void bindPhone(String username, String password, ResultCallback callback) {
        if (repository != null) repository.registerAccount(username, password, callback);
    }

    public void changePassword(String mobile, String smsCode, String password, ResultCallback callback) {
        if (repository != null) repository.resetPassword(mobile, smsCode, password, callback);
    }
}
