/*
 * Logs a user in by account password, username, one-key token, SMS code or password check, each as
 * two chained requests: on an OK state handleLoginResult issues a user-info request whose response
 * replaces the first one downstream. buildUserInfo converts that response to a UserInfoVo, copies
 * in the auth, token, password and flags that the earlier step parked in instance fields, and
 * saves it through UserManager before the callback runs. These fields are shared across calls on
 * the instance, written on the io scheduler and read on the main thread. registerAccount,
 * canDestroyUser and destroyUser make single requests that return the raw response.
 */
package com.quavizo.app.core.data.login;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.BaseApi;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.user.UserManager;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.network.ApiService;
import com.quavizo.app.network.observer.ApiObserver;
import com.mvvm.http.HttpManager;
import com.mvvm.http.rx.RxSchedulers;

import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;
import org.reactivestreams.Publisher;

/**
 * Per-login state lives in fields between the two request steps, so a new login on the same
 * instance overwrites it; canBindPassword and act keep the values from an earlier one-key or SMS
 * login until another such login with data changes them.
 */
public class LoginData extends BaseApi {

    /**
     * Password of the latest OK first step, set in handleLoginResult; one-key and SMS logins set
     * it to the empty string.
     */
    private String password;

    /**
     * Copied from the first one-key or SMS response and reapplied by buildUserInfo; false until
     * such a response with data arrives.
     */
    private boolean canBindPassword = false;

    /**
     * Same lifecycle as canBindPassword; starts as an empty string.
     */
    private String act = "";

    private int recallPop;
    /**
     * auth and token come from the first response's data in handleLoginResult, are sent with the
     * user-info request, and are then copied onto the saved user info, in verifyPassword as well.
     */
    private String auth;
    private String token;

    /**
     * 账号登录
     *
     * @param username
     * @param password
     * @param callback
     */
    public void loginWithAccount(String username, final String password, final ResultCallback callback) {
        // TreeMap keeps keys sorted, so buildParams receives password before user_ident whatever
        // the insertion order.
        Map<String, String> map = new TreeMap<>();
        map.put("user_ident", username);
        map.put("password", password);
        String params = buildParams(map);

        // Uses a service built on the base URL instead of the shared apiService.
        addDisposable(HttpManager.getInstance().create(ApiUrls.getBaseUrl(), ApiService.class)
                .loginWithPassword(params)
                .compose(RxSchedulers.applySchedulers())
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponseVo, Publisher<BaseResponseVo>>() {
                    @Override
                    public Publisher<BaseResponseVo> apply(BaseResponseVo baseResponseVo) throws Exception {
                        // Either re-emits this login response unchanged when its state is not OK,
                        // or swaps in the user-info request's response.
                        return handleLoginResult(baseResponseVo, password, callback);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo baseResponseVo) {
                        // buildUserInfo saves to UserManager only when the state is OK and data is
                        // present; otherwise the callback still gets onSuccess, with the not-OK
                        // UserInfoVo.
                        UserInfoVo userInfoVo = buildUserInfo(baseResponseVo, username);
                        if (callback != null) {
                            callback.onSuccess(userInfoVo);
                        }

                        // Posted after the callback and whether or not the state was OK, carrying
                        // whatever UserManager holds at that moment; among these login methods
                        // only the account login posts this event.
                        LoginData.this.postEvent(AppConstants.EVENT_ACCOUNT_LOGIN, UserManager.getInstance().getUserInfo());
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }
                }).setListener(callback));
    }

    /**
     * Same two-step flow as loginWithAccount, but the credentials go under the username key
     * through registerUsername, and no event is posted afterward.
     */
    public void loginWithUsername(String username, final String password, final ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("username", username);
        map.put("password", password);
        String params = buildParams(map);

        addDisposable(HttpManager.getInstance().create(ApiUrls.getBaseUrl(), ApiService.class)
                .registerUsername(params)
                .compose(RxSchedulers.applySchedulers())
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponseVo, Publisher<BaseResponseVo>>() {
                    @Override
                    public Publisher<BaseResponseVo> apply(BaseResponseVo baseResponseVo) throws Exception {
                        return handleLoginResult(baseResponseVo, password, callback);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo baseResponseVo) {
                        UserInfoVo userInfoVo = buildUserInfo(baseResponseVo, username);
                        if (callback != null) {
                            callback.onSuccess(userInfoVo);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }
                }.setListener(callback)));
    }

    /**
     * 处理登录结果--拆分流程
     *
     * @param baseResponseVo
     * @param password
     */
    private Publisher<BaseResponseVo> handleLoginResult(BaseResponseVo baseResponseVo, final String password, final ResultCallback callback) {
        // Gson round trip: serialize the generic response to JSON and read it back as UserInfoVo
        // so its typed fields (state, data with auth, token, uid) can be read; the same idiom
        // recurs throughout the file.
        Gson gson = new Gson();
        UserInfoVo userInfoVo = gson.fromJson(gson.toJson(baseResponseVo),
                new TypeToken<UserInfoVo>() {
                }.getType());
        // A not-OK state ends the chain with the first response, so no user-info request is made
        // and no field below changes.
        if (!userInfoVo.isStateOK()) {
            return Flowable.just(baseResponseVo);
        }

        // Written only after the OK check; buildUserInfo later reads it on the main thread to fill
        // data.password.
        this.password = password;

        Map<String, String> params = new TreeMap<>();

        // Requires getData() to be non-null whenever the state is OK; a null here would throw a
        // NullPointerException inside flatMap and travel down the stream as an error.
        auth = userInfoVo.getData().getAuth();
        params.put("auth", auth);
        token = userInfoVo.getData().getToken();
        // uid is sent as its decimal string, for example 42 becomes "42"; the TreeMap orders the
        // keys auth, token, uid.
        params.put("uid", String.valueOf(userInfoVo.getData().getUid()));
        params.put("token", token);
        String getUserInfoPs = buildParams(params);
        // The returned Flowable replaces the login response, so the observer's onSuccess receives
        // the user-info response, not the login one.
        return HttpManager.getInstance().create(ApiUrls.getBaseUrl(), ApiService.class).getUserInfo(getUserInfoPs);
    }

    @NotNull
    private UserInfoVo buildUserInfo(BaseResponseVo baseResponseVo, String username) {
        // Returns the converted response in every case, but persists it only when the state is OK
        // and data is present.
        Gson gson = new Gson();
        UserInfoVo userInfoVo = gson.fromJson(gson.toJson(baseResponseVo),
                new TypeToken<UserInfoVo>() {
                }.getType());
        if (userInfoVo.getData() != null) {
            // Applies the password stored by handleLoginResult even on a not-OK response, where
            // that value may still be from an earlier call.
            userInfoVo.getData().setPassword(password);
        }
        // The login account is the identifier the caller used: the username, the mobile number for
        // SMS, or the empty string for one-key login.
        userInfoVo.setLoginAccount(username);
        if (!userInfoVo.isStateOK() || userInfoVo.getData() == null) {
            return userInfoVo;
        }
        UserInfoVo.DataBean userInfo = userInfoVo.getData();
        // auth and token come from the login step rather than from this response;
        // can_bind_password and act come from fields set only by one-key and SMS logins.
        userInfo.setAuth(auth);
        userInfo.setToken(token);
        userInfo.setRecall_pop(recallPop);
        userInfo.setCan_bind_password(canBindPassword);
        userInfo.setAct(act);
        userInfo.setId_card(userInfoVo.getData().getId_card());
        // Saving here, before the callback fires, means UserManager already holds the new user
        // when the caller, and loginWithAccount's event, read it.
        UserManager.getInstance().saveUserInfo(userInfo);
        return userInfoVo;
    }

    /**
     * 注册
     *
     * @param username
     * @param code
     * @param password
     * @param callback
     */
    public void registerAccount(String username, String code, String password, final ResultCallback callback) {
        // The username argument is sent under the mobile key, together with code and password.
        Map<String, String> map = new TreeMap<>();
        map.put("mobile", username);
        map.put("code", code);
        map.put("password", password);

        String params = buildParams(map);
        // Single request through modifyAuthPassword: the raw response goes to the callback with no
        // conversion and no UserManager saving.
        addDisposable(HttpManager.getInstance().create(ApiUrls.getBaseUrl(), ApiService.class)
                .modifyAuthPassword(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo baseResponseVo) {
                        if (callback != null) {
                            callback.onSuccess(baseResponseVo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }
                }.setListener(callback)));

    }

    /**
     * 一键登录
     *
     * @param oneKeyToken
     * @param callback
     */
    public void loginWithOneKey(String oneKeyToken, final ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("one_key_token", oneKeyToken);
        String params = buildParams(map);

        // Uses the shared apiService, unlike the password logins, which build a service from the
        // base URL on each call.
        addDisposable(apiService.oneKeyLoginOrRegister(params)
                .compose(RxSchedulers.applySchedulers())
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponseVo, Publisher<BaseResponseVo>>() {
                    @Override
                    public Publisher<BaseResponseVo> apply(BaseResponseVo baseResponseVo) throws Exception {
                        Gson gson = new Gson();
                        UserInfoVo userInfoVo = gson.fromJson(gson.toJson(baseResponseVo),
                                new TypeToken<UserInfoVo>() {
                                }.getType());

                        // The flags must be captured now, because handleLoginResult replaces this
                        // response with the user-info one, and buildUserInfo reads the flags back
                        // from these fields.
                        if (userInfoVo != null && userInfoVo.getData() != null) {
                            canBindPassword = userInfoVo.getData().isCan_bind_password();
                            act = userInfoVo.getData().getAct();
                        }
                        // Empty password: the saved user's data.password becomes "".
                        return handleLoginResult(baseResponseVo, "", callback);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo baseResponseVo) {
                        // A one-key login has no account string, so the login account is stored as
                        // "".
                        UserInfoVo userInfoVo = buildUserInfo(baseResponseVo, "");
                        if (callback != null) {
                            callback.onSuccess(userInfoVo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }
                }.setListener(callback)));
    }

    public void loginWithSmsCode(String mobile, String code, final ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        String params = buildParams(map);

        addDisposable(apiService.loginOrRegisterBySms(params)
                .compose(RxSchedulers.applySchedulers())
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponseVo, Publisher<BaseResponseVo>>() {
                    @Override
                    public Publisher<BaseResponseVo> apply(BaseResponseVo baseResponseVo) throws Exception {
                        Gson gson = new Gson();
                        UserInfoVo userInfoVo = gson.fromJson(gson.toJson(baseResponseVo),
                                new TypeToken<UserInfoVo>() {
                                }.getType());

                        // Same capture as in the one-key login, for the same reason: the first
                        // response is gone once handleLoginResult swaps in the user-info response.
                        if (userInfoVo != null && userInfoVo.getData() != null) {
                            canBindPassword = userInfoVo.getData().isCan_bind_password();
                            act = userInfoVo.getData().getAct();
                        }
                        return handleLoginResult(baseResponseVo, "", callback);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo baseResponseVo) {
                        // For an SMS login the mobile number becomes the stored login account.
                        UserInfoVo userInfoVo = buildUserInfo(baseResponseVo, mobile);
                        if (callback != null) {
                            callback.onSuccess(userInfoVo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }
                }.setListener(callback)));
    }

    /**
     * 校验密码
     *
     * @param password
     * @param callback
     */
    public void verifyPassword(final String password, final ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("password", password);
        String params = buildParams(map);

        // Only the password is sent, through initPassword; an OK response then goes through the
        // same user-info step as the logins.
        addDisposable(apiService.initPassword(params)
                .compose(RxSchedulers.applySchedulers())
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseResponseVo, Publisher<BaseResponseVo>>() {
                    @Override
                    public Publisher<BaseResponseVo> apply(BaseResponseVo baseResponseVo) throws Exception {
                        return handleLoginResult(baseResponseVo, password, callback);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo baseResponseVo) {
                        // Builds the user info inline rather than through buildUserInfo:
                        // recall_pop comes from this response, can_bind_password is forced to
                        // false, and act is left untouched.
                        Gson gson = new Gson();
                        UserInfoVo userInfoVo = gson.fromJson(gson.toJson(baseResponseVo),
                                new TypeToken<UserInfoVo>() {
                                }.getType());
                        if (userInfoVo.getData() != null) {
                            userInfoVo.getData().setPassword(password);
                        }
                        userInfoVo.setLoginAccount(userInfoVo.getLoginAccount());
                        // Saves only when the state is OK and data is present; in both cases the
                        // callback then receives onSuccess with the converted object.
                        if (!userInfoVo.isStateOK() || userInfoVo.getData() == null) {
                        } else {
                            UserInfoVo.DataBean userInfo = userInfoVo.getData();
                            userInfo.setAuth(auth);
                            userInfo.setToken(token);
                            userInfo.setRecall_pop(userInfoVo.getData().getRecall_pop());
                            userInfo.setCan_bind_password(false);
                            UserManager.getInstance().saveUserInfo(userInfo);
                        }

                        if (callback != null) {
                            callback.onSuccess(userInfoVo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }
                }.setListener(callback)));
    }

    /**
     * 判断帐号是否可以注销
     */
    public void canDestroyUser(Map<String, String> map, final ResultCallback callback) {
        // The caller's map is both encoded as the request params and handed to ApiObserver.
        send(apiService.canDestroyUser(buildParams(map)), map, callback);
    }

    /**
     * 用户账号注销
     */
    public void destroyUser(Map<String, String> map, final ResultCallback callback) {
        send(apiService.destroyUser(buildParams(map)), map, callback);
    }

    /**
     * Shared pipeline for plain requests: it applies the schedulers, forwards the raw response or
     * the failure message to a callback that may be null, and registers the subscription with
     * addDisposable.
     */
    private void send(Flowable<BaseResponseVo> request, Map<String, String> map, final ResultCallback callback) {
        addDisposable(request
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiObserver<BaseResponseVo>(map) {
                    @Override
                    public void onSuccess(BaseResponseVo baseResponseVo) {
                        if (callback != null) {
                            callback.onSuccess(baseResponseVo);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }
                }.setListener(callback)));
    }
}
