/*
 * Builds the parameter map for the paged news list and sends it through one shared NetworkClient.
 * loadNews fills the api name, paging and type, adds the login fields from the stored user, and
 * calls onStart before the request is issued. It then maps the BaseMessage answer to onSuccess
 * with the list or onError with a message.
 */
package com.quavizo.app.network.request;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.network.NetworkClient;
import com.quavizo.app.network.NetworkError;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

/**
 * 资讯等市场接口, sent through the NetworkClient to ApiUrls.getApiUrl().
 */
public class MarketNewsRequest {
    /**
     * One client per request object, reused for every call made through it.
     */
    protected final NetworkClient client = new NetworkClient();

    /** The stored user's uid, username and token. */
    protected void addAuthParams(Map<String, String> params) {
        // client_type is always sent; uid, username and token are added only when a user is
        // stored, so a logged-out call carries client_type alone.
        params.put("client_type", "1");
        LhhUserInfoVo.DataBean user = AuditUserManager.getInstance().getUserInfo();
        if (user != null) {
            params.put("uid", String.valueOf(user.getUid()));
            params.put("username", String.valueOf(user.getUsername()));
            params.put("token", user.getToken());
        }
    }

    public Disposable loadNews(int page, int type, NewsCallback callback) {
        // TreeMap keeps the keys sorted, so the parameters are iterated in the same order whatever
        // order they were put in.
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_game_news");
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        // The page size is fixed at 10 items.
        params.put("pagecount", String.valueOf(10));
        addAuthParams(params);
        // onStart runs synchronously, before the request is subscribed.
        callback.onStart();
        // The anonymous TypeToken subclass keeps the full generic type, so the answer is parsed as
        // BaseMessage holding a List of InfoNew.
        return client.request(new TypeToken<BaseMessage<List<InfoNew>>>() {}, ApiUrls.getApiUrl(), params)
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        callback.onSuccess(resp.data);
                    } else {
                        // A non-ok answer with a null or empty msg falls back to the BAD_SERVER
                        // text; otherwise the server's own msg is shown.
                        callback.onError(resp.message == null || resp.message.isEmpty()
                                ? NetworkError.NetEx.BAD_SERVER.getMessage() : resp.message);
                    }
                });
    }

    public interface NewsCallback {
        void onStart();

        void onSuccess(List<InfoNew> list);

        void onError(String error);
    }
}
