/*
 * Loads market page data from one API URL and picks the endpoint through the "api" parameter. Each
 * load method subscribes to the client's request and hands the typed BaseMessage to a static
 * handler, which calls onSuccess with the data or onError with the message. None of these loads
 * call addAuthParams. The first five loads fill a missing error message with the BAD_SERVER text.
 * The picture-wall loads call onStart first, send stream errors to ErrorConsumer and do not
 * substitute the BAD_SERVER text.
 */
package com.quavizo.app.aprajna.api;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.aprajna.data.wall.WallMainPage;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.crash.ErrorConsumer;
import com.quavizo.app.network.NetworkError;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.MarketNewsRequest;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PageRequest extends MarketNewsRequest {
    /**
     * Page size that loadPicList sends as pagecount.
     */
    private static final int PICK_SIZE = 8;

    /**
     * Only the api name is sent; this request carries no paging or user parameters.
     */
    public Disposable loadMainPage(MainPageCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "marketv2_recommend_page");
        return client.request(new TypeToken<BaseMessage<MainPage>>() {}, ApiUrls.getApiUrl(), params)
                .subscribe(message -> handleMainResult(callback, message));
    }

    /**
     * On failure, a null or empty message becomes the BAD_SERVER text, so onError always receives
     * something to show.
     */
    private static void handleMainResult(MainPageCallback callback, BaseMessage<MainPage> resp) throws Exception {
        if (resp.isSuccess()) {
            callback.onSuccess(resp.data);
        } else {
            if (TextUtils.isEmpty(resp.message)) {
                resp.message = NetworkError.NetEx.BAD_SERVER.getMessage();
            }
            callback.onError(resp.message);
        }
    }

    /**
     * Decodes into the same MainPage type and callback as loadMainPage; only the api name differs.
     */
    public Disposable loadGameGroup(MainPageCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "marketv2_game_group");
        return client.request(new TypeToken<BaseMessage<MainPage>>() {}, ApiUrls.getApiUrl(), params)
                .subscribe(message -> handleGameGroupResult(callback, message));
    }

    private static void handleGameGroupResult(MainPageCallback callback, BaseMessage<MainPage> resp) throws Exception {
        if (resp.isSuccess()) {
            callback.onSuccess(resp.data);
        } else {
            if (TextUtils.isEmpty(resp.message)) {
                resp.message = NetworkError.NetEx.BAD_SERVER.getMessage();
            }
            callback.onError(resp.message);
        }
    }

    /**
     * Decodes the response into VideoPage and reports it through VideoPageCallback.
     */
    public Disposable loadVideoPage(VideoPageCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "marketv2_shiping_page");
        return client.request(new TypeToken<BaseMessage<VideoPage>>() {}, ApiUrls.getApiUrl(), params)
                .subscribe(message -> handleVideoResult(callback, message));
    }

    private static void handleVideoResult(VideoPageCallback callback, BaseMessage<VideoPage> resp) throws Exception {
        if (resp.isSuccess()) {
            callback.onSuccess(resp.data);
        } else {
            if (TextUtils.isEmpty(resp.message)) {
                resp.message = NetworkError.NetEx.BAD_SERVER.getMessage();
            }
            callback.onError(resp.message);
        }
    }

    /**
     * Decodes the response into ServerPage and delivers it through ServerPageCallback.
     */
    public Disposable loadServerPage(ServerPageCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "");
        return client.request(new TypeToken<BaseMessage<ServerPage>>() {}, ApiUrls.getApiUrl(), params)
                .subscribe(message -> handleServerResult(callback, message));
    }

    private static void handleServerResult(ServerPageCallback callback, BaseMessage<ServerPage> resp) throws Exception {
        if (resp.isSuccess()) {
            callback.onSuccess(resp.data);
        } else {
            if (TextUtils.isEmpty(resp.message)) {
                resp.message = NetworkError.NetEx.BAD_SERVER.getMessage();
            }
            callback.onError(resp.message);
        }
    }

    public Disposable loadTradingPage(TransPageCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "marketv2_trading_page");
        // The hot and new flags are both sent as 1, alongside the api name.
        params.put("hot", String.valueOf(1));
        params.put("new", String.valueOf(1));
        return client.request(new TypeToken<BaseMessage<TransPage>>() {}, ApiUrls.getApiUrl(), params)
                .subscribe(message -> handleTradingResult(callback, message));
    }

    private static void handleTradingResult(TransPageCallback callback, BaseMessage<TransPage> resp) throws Exception {
        if (resp.isSuccess()) {
            callback.onSuccess(resp.data);
        } else {
            if (TextUtils.isEmpty(resp.message)) {
                resp.message = NetworkError.NetEx.BAD_SERVER.getMessage();
            }
            callback.onError(resp.message);
        }
    }

    public Disposable loadWallIndex(WallPageCallback callback) {
        // LinkedHashMap keeps the parameters in insertion order, whereas the TreeMap used by the
        // other loads orders them by key.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "marketv2_tuku_index");
        // onStart is called synchronously before the request starts, so the caller can show a
        // loading state first.
        callback.onStart();
        // Stream errors go to ErrorConsumer rather than the callback, so onError is called only
        // for responses the server marks unsuccessful.
        return client.request(new TypeToken<BaseMessage<WallMainPage>>() {}, ApiUrls.getApiUrl(), params)
                .subscribe(message -> handleNewsResponse(callback, message), ErrorConsumer::handleError);
    }

    /**
     * A null message is turned into an empty string, so onError never receives null.
     */
    private static void handleNewsResponse(WallPageCallback callback, BaseMessage<WallMainPage> resp) throws Exception {
        if (resp.isSuccess()) {
            callback.onSuccess(resp.data);
        } else {
            if (TextUtils.isEmpty(resp.message)) {
                resp.message = "";
            }
            callback.onError(resp.message);
        }
    }

    /**
     * page is passed through unchanged, while pagecount is fixed at PICK_SIZE, which is 8.
     */
    public Disposable loadPicList(int page, PicListCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "marketv2_tuku_list");
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(PICK_SIZE));
        callback.onStart();
        return client.request(new TypeToken<BaseMessage<List<PicData>>>() {}, ApiUrls.getApiUrl(), params)
                .subscribe(message -> handlePicResult(callback, message), ErrorConsumer::handleError);
    }

    /**
     * Same handling as handleNewsResponse, applied to the decoded picture list.
     */
    private static void handlePicResult(PicListCallback callback, BaseMessage<List<PicData>> resp) throws Exception {
        if (resp.isSuccess()) {
            callback.onSuccess(resp.data);
        } else {
            if (TextUtils.isEmpty(resp.message)) {
                resp.message = "";
            }
            callback.onError(resp.message);
        }
    }

    /**
     * Shared by loadMainPage and loadGameGroup.
     */
    public interface MainPageCallback {
        void onSuccess(MainPage data);
        void onError(String msg);
    }

    public interface VideoPageCallback {
        void onSuccess(VideoPage data);
        void onError(String msg);
    }

    public interface ServerPageCallback {
        void onSuccess(ServerPage data);
        void onError(String msg);
    }

    public interface TransPageCallback {
        void onSuccess(TransPage data);
        void onError(String msg);
    }

    /**
     * Callback for loadWallIndex; onStart comes before the network call.
     */
    public interface WallPageCallback {
        void onStart();
        void onSuccess(WallMainPage data);
        void onError(String msg);
    }

    /**
     * Used by loadPicList; onSuccess receives the decoded list as sent.
     */
    public interface PicListCallback {
        void onStart();
        void onSuccess(List<PicData> list);
        void onError(String msg);
    }

}
