/*
 * Caches the signed-in user in memory and reads the prefs file once, guarded by the loaded flag.
 * saveUserInfo and logout update the cache, the file and UserManager in one step, and post the
 * event only when the signed-in uid changes or sign-in ends. A separate key keeps used accounts,
 * newest first, apart from the current user.
 */
package com.quavizo.app.audit.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.ui.eventbus.EventMessage;
import com.quavizo.app.user.UserManager;
import com.quavizo.app.utils.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前登录用户 (保存在 LHH_SP_USER_INFO_MODEL), 最近一次登录 (自动登录用) 和登录过的账号;
 * 完整版页面的请求从 UserManager 取同一个登录, 登录和退出时两边一起改, 并发出 EventMessage 30000
 */
public class AuditUserManager {

    private static final String SP_NAME = "LHH_SP_USER_INFO_MODEL";
    private static final String KEY_USER_INFO = "LHH_KEY_USER_INFO";
    private static final String KEY_LAST_LOGIN_USERNAME = "LHH_KEY_USER_LAST_LOGIN_USERNAME";
    private static final String KEY_LAST_LOGIN_AUTH = "LHH_KEY_USER_LAST_LOGIN_AUTH";
    private static final String KEY_LAST_LOGIN_UID = "LHH_KEY_USER_LAST_LOGIN_UID";
    private static final String KEY_ACCOUNT_LIST = "LHH_KEY_ACCOUNT_LIST";

    private static final AuditUserManager INSTANCE = new AuditUserManager();

    private final Gson gson = new Gson();
    private LhhUserInfoVo.DataBean userInfo;
    private boolean loaded;

    public static AuditUserManager getInstance() {
        return INSTANCE;
    }

    private SharedPrefs sp() {
        return new SharedPrefs(SP_NAME);
    }

    public LhhUserInfoVo.DataBean getUserInfo() {
        // Reads the file only the first time; after that the cached field answers. An empty
        // string, which logout writes, loads as null.
        if (!loaded) {
            String json = sp().getString(KEY_USER_INFO);
            userInfo = TextUtils.isEmpty(json) ? null : gson.fromJson(json, LhhUserInfoVo.DataBean.class);
            loaded = true;
        }
        return userInfo;
    }

    /**
     * 保存登录用户, 并记下最近一次登录; 没有 auth 时保留之前的 auth
     */
    public void saveUserInfo(LhhUserInfoVo.DataBean model) {
        if (model == null) {
            return;
        }
        // Must run first, because isCurrentUser loads the cache and the direct userInfo read on
        // the next step needs it. The result is true when nobody is signed in or the uid differs:
        // saving uid 5 over uid 5 posts nothing, while saving uid 7 over uid 5 posts the event.
        boolean signedIn = !isCurrentUser(model.getUid());
        SharedPrefs sp = sp();
        // Changes the passed model: with cached uid 5 and auth "a", saving uid 5 with an empty
        // auth writes "a" into it.
        if (TextUtils.isEmpty(model.getAuth()) && userInfo != null && userInfo.getUid() == model.getUid()) {
            model.setAuth(userInfo.getAuth());
        }
        userInfo = model;
        loaded = true;
        sp.put(KEY_USER_INFO, gson.toJson(model));
        sp.put(KEY_LAST_LOGIN_USERNAME, model.getUsername());
        sp.put(KEY_LAST_LOGIN_UID, model.getUid());
        // Skipped when auth is empty, so a save without auth does not erase the last auto-login
        // auth.
        if (!TextUtils.isEmpty(model.getAuth())) {
            sp.put(KEY_LAST_LOGIN_AUTH, model.getAuth());
        }
        // Converts by serializing to JSON and parsing the result as UserInfoVo.DataBean, so only
        // fields with matching names carry over.
        UserManager.getInstance().saveUserInfo(gson.fromJson(gson.toJson(model), UserInfoVo.DataBean.class));
        if (signedIn) {
            EventBus.getDefault().post(new EventMessage<>(30000));
        }
    }

    public boolean isLogin() {
        return getUserInfo() != null;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public boolean isLogined() {
        return isLogin();
    }

    /**
     * False whenever nobody is signed in, whatever uid is passed.
     */
    public boolean isCurrentUser(int uid) {
        return isLogin() && getUserInfo().getUid() == uid;
    }

    /**
     * 退出登录: 清除当前用户和自动登录的 auth
     */
    public void logout() {
        // Captured before clearing, so the event fires only if a user was actually signed in.
        boolean signedOut = isLogin();
        userInfo = null;
        loaded = true;
        SharedPrefs sp = sp();
        // Writes empty strings instead of removing keys, which getUserInfo reads as no user; the
        // last username, the uid and the account list are kept.
        sp.put(KEY_USER_INFO, "");
        sp.put(KEY_LAST_LOGIN_AUTH, "");
        UserManager.getInstance().saveUserInfo(null);
        if (signedOut) {
            EventBus.getDefault().post(new EventMessage<>(30000));
        }
    }

    public void setMobile(String mobile) {
        // isLogin loads the cache, so userInfo is non-null below; the resave keeps the same uid,
        // so no event is posted.
        if (isLogin()) {
            userInfo.setMobile(mobile);
            saveUserInfo(userInfo);
        }
    }

    public void clearMobile() {
        setMobile("");
    }

    public void setRealName(String realName, String idCard) {
        if (isLogin()) {
            userInfo.setReal_name(realName);
            userInfo.setIdcard(idCard);
            saveUserInfo(userInfo);
        }
    }

    /**
     * 登录过的账号, 最近的在前
     */
    public List<String> getAccountList() {
        String json = sp().getString(KEY_ACCOUNT_LIST);
        List<String> list = TextUtils.isEmpty(json) ? null : gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        // Returns a fresh list on each call; changes to it persist only through saveAccount.
        return list == null ? new ArrayList<>() : list;
    }

    public void saveAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        List<String> list = getAccountList();
        // Removing before inserting keeps entries unique: saving "c" into ["a","b","c"] gives
        // ["c","a","b"]. The list has no length cap.
        list.remove(account);
        list.add(0, account);
        sp().put(KEY_ACCOUNT_LIST, gson.toJson(list));
    }

    public String getLastAccount() {
        List<String> list = getAccountList();
        return list.isEmpty() ? "" : list.get(0);
    }
}
