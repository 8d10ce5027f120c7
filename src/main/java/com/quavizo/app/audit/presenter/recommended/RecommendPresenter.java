/*
 * ViewModel that forwards page loads and an automatic login to the MarketApi repository. Every
 * method does nothing when repository is null. loadLastLogin reads the last login's username, auth
 * and uid from a preferences file and passes them to autoLogin.
 */
package com.quavizo.app.audit.presenter.recommended;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.App;
import com.quavizo.app.audit.data.api.market.MarketApi;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.utils.prefs.SharedPrefs;

public class RecommendPresenter extends BaseViewModel<MarketApi> {
    public RecommendPresenter(Application application) {
        super(application);
    }

    public void fetchAccount(ResultCallback callback) {
        if (repository != null) repository.getRecommendPage(callback);
    }

    /**
     * This calls getGroupPage, while fetchAccount calls getRecommendPage.
     */
    public void refreshAccount(ResultCallback callback) {
        if (repository != null) repository.getGroupPage(callback);
    }

    public void loadLastLogin() {
        if (repository != null) {
            // These are the keys the last login is read from, in the "LHH_SP_USER_INFO_MODEL"
            // file. The auth value is passed as autoLogin's third argument.
            SharedPrefs sp = new SharedPrefs(App.getContext(), "LHH_SP_USER_INFO_MODEL");
            String username = sp.getString("LHH_KEY_USER_LAST_LOGIN_USERNAME");
            String auth = sp.getString("LHH_KEY_USER_LAST_LOGIN_AUTH");
            int uid = sp.getInt("LHH_KEY_USER_LAST_LOGIN_UID");
            repository.autoLogin(uid, username, auth, new HttpCallback<LhhUserInfoVo>() {
                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    if (data != null) {
                        data.isStateOK();
                    }
                }
            });
        }
    }
}
