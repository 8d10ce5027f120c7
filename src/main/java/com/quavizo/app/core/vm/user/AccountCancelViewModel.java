/*
 * Checks whether the logged-in account can be deleted and deletes it, both through LoginData. Each
 * call builds its uid and token parameters fresh from AuditUserManager at call time, so the user
 * logged in at that moment is used.
 */
package com.quavizo.app.core.vm.user;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.login.LoginData;

import java.util.Map;
import java.util.TreeMap;

/**
 * 注销账号：当前登录用户的uid、token
 */
public class AccountCancelViewModel extends BaseViewModel<LoginData> {

    public AccountCancelViewModel(Application application) {
        super(application);
    }

    public void canDestroyUser(ResultCallback callback) {
        if (repository != null) repository.canDestroyUser(userParams(), callback);
    }

    public void destroyUser(ResultCallback callback) {
        if (repository != null) repository.destroyUser(userParams(), callback);
    }

    /**
     * If no user is logged in, the map is empty and the request goes out without uid or token. The
     * uid is turned into text, while the token is stored as given, even if null.
     */
    private Map<String, String> userParams() {
        Map<String, String> map = new TreeMap<>();
        LhhUserInfoVo.DataBean user = AuditUserManager.getInstance().getUserInfo();
        if (user != null) {
            map.put("uid", String.valueOf(user.getUid()));
            map.put("token", user.getToken());
        }
        return map;
    }
}
