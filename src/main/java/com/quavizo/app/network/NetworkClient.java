/*
 * Sends signed, encrypted form posts with OkHttp wrapped in RxJava, and fetches raw responses for
 * downloads. request builds a cold Observable: on each subscription it encodes the params, posts
 * them on the io scheduler, parses the body with Gson into the caller's type and emits on the main
 * thread. download enqueues a GET with optional headers and reports through DownloadCallback on
 * OkHttp's own thread.
 */
package com.quavizo.app.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.utils.DeviceInfoUtils;
import com.quavizo.app.network.utils.EncryptUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts the params as the encrypted "data" field and reads the answer into a BaseMessage on the
 * main thread; a failed request gives a BaseMessage that is not successful.
 */
public class NetworkClient {
    /**
     * One shared client, so all calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** type is a BaseMessage type: a failed request gives an empty BaseMessage. */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> request(TypeToken<T> type, String url, Map<String, String> params) {
        // fromCallable defers the work to subscription, so each subscriber triggers its own
        // request.
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url)
                    .post(new FormBody.Builder().add("data", encode(params)).build()).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // Non-2xx codes throw, so onErrorReturn maps them to the same empty message as
                    // a network or parse failure.
                    throw new IOException("HTTP " + response.code());
                }
                T message = new Gson().fromJson(response.body().string(), type.getType());
                // Gson returns null for an empty body, which is replaced by an empty BaseMessage;
                // the cast is unchecked.
                return message == null ? (T) new BaseMessage<>() : message;
            }
        }).onErrorReturn(e -> (T) new BaseMessage<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static String encode(Map<String, String> source) throws IOException {
        // Copying into a TreeMap leaves the caller's map untouched and sorts the keys for signing
        // and joining.
        Map<String, String> params = new TreeMap<>(source);
        // The sign is computed over the raw values, before any URL encoding.
        params.put("sign", DeviceInfoUtils.generateSign(params));
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Putting a value for an existing key does not change the TreeMap's structure, so the
            // keySet loop can go on. A null value becomes empty, and "a b" becomes "a+b".
            params.put(key, URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        }
        // The joined string is encrypted, and the result is URL-encoded once more to become the
        // data field value.
        return URLEncoder.encode(EncryptUtils.encrypt(DeviceInfoUtils.toQueryString(params)), "UTF-8");
    }

    /** GETs url; the callback runs on the worker thread, so onSuccess may read the body. */
    public void download(String url, Map<String, String> headers, DownloadCallback callback) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header replaces an earlier value with the same name.
                builder.header(e.getKey(), e.getValue());
            }
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // e.getMessage can be null, giving an ApiError with no message.
                callback.onError(new ApiError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // The body is passed on still open; the callback has to read it and close it.
                    callback.onSuccess(response.body());
                } else {
                    // Closed here because the error path never hands the body on.
                    response.close();
                    callback.onError(new ApiError("HTTP " + response.code()));
                }
            }
        });
    }

    public interface DownloadCallback {
        void onSuccess(ResponseBody body);

        void onError(ApiError error);
    }

    /**
     * Checked exception carrying only a message, used for both network failures and HTTP error
     * codes.
     */
    public static class ApiError extends Exception {
        public ApiError(String message) {
            super(message);
        }
    }
}
