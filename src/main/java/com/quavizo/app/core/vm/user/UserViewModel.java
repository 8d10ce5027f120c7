/*
 * Passes login, registration and password checks to the LoginData repository through the inherited
 * repository field. The calls that forward only check for a null repository. saveLoginResult has
 * its own order of steps: store credentials through UserManager, add a local user row, save the
 * user info with the activity currently in front, then bind the user to a new MainPresenter.
 */
package com.quavizo.app.core.vm.user;

import android.app.Activity;
import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.login.LoginData;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.main.presenter.MainPresenter;
import com.quavizo.app.user.UserManager;
import com.quavizo.app.utils.ActivityStack;
import com.quavizo.sdk.db.UserBean;
import com.quavizo.sdk.db.UserDatabase;

/**
 * 用户数据 ViewModel
 */
public class UserViewModel extends BaseViewModel<LoginData> {

    public UserViewModel(Application application) {
        super(application);
    }

    /**
     * 用户名密码登录
     */
    public void loginWithAccount(String username, String password, ResultCallback result) {
        // Same signature as loginWithUsername below; each forwards to its own repository method.
        if (repository != null) repository.loginWithAccount(username, password, result);
    }

    /**
     * 根据登录类型登录
     */
    public void loginWithType(String type, int uid, ResultCallback result) {
        // type is a String and uid an int, forwarded in that order.
        if (repository != null) repository.loginWithType(type, uid, result);
    }

    /**
     * 根据用户名登录
     */
    public void loginWithUsername(String username, String password, ResultCallback result) {
        if (repository != null) repository.loginWithUsername(username, password, result);
    }

    /**
     * 注册账号
     */
    public void registerAccount(String username, String password, String code, ResultCallback result) {
        // code is passed through unchecked alongside username and password.
        if (repository != null) repository.registerAccount(username, password, code, result);
    }

    /**
     * 一键登录
     */
    public void loginWithOneKey(String phone, ResultCallback result) {
        if (repository != null) repository.loginWithOneKey(phone, result);
    }

    /**
     * 验证码登录
     */
    public void loginWithSmsCode(String phone, String code, ResultCallback result) {
        if (repository != null) repository.loginWithSmsCode(phone, code, result);
    }

    /**
     * 验证密码
     */
    public void verifyPassword(String password, ResultCallback result) {
        if (repository != null) repository.verifyPassword(password, result);
    }

    /**
     * 保存登录结果：写入凭证、本地库、持久化并更新主界面
     */
    public void saveLoginResult(String username, String password, UserInfoVo.DataBean dataBean) {
        // A null dataBean skips every step, so nothing is persisted.
        if (dataBean != null) {
            // Of the credentials, only the username is kept in preferences.
            UserManager.getInstance().saveCredentials(username, password);
            // The local row stores dataBean.getPassword(), not the password argument passed in.
            saveLocalUser(username, dataBean.getPassword());
            // The activity in front at call time is used both for saving and for the presenter, so
            // call this while the intended screen is current.
            Activity activity = ActivityStack.getInstance().getCurrentActivity();
            // Requires a non-null repository. There is no null check here, so a null repository
            // throws at this line after the credential and local-database writes above have
            // already happened.
            repository.saveUserInfo(activity, dataBean);
            // A new MainPresenter is created on each call, with null as its second argument, just
            // to bind dataBean.
            new MainPresenter(activity, null).bindUser(dataBean);
        }
    }

    /**
     * Each call inserts one UserBean stamped with the current time in milliseconds, passing the
     * fixed string argument as given.
     */
    private void saveLocalUser(String username, String password) {
        UserDatabase.getInstance().insert(
                new UserBean(username, password, System.currentTimeMillis()),
                "tsyule"
        );
    }
}
