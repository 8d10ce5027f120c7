// Stand-in for OkGo's com.lzy.okgo.request.base.Request: url, params and files, sent over OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, File> files = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        files.put(key, file);
        return (R) this;
    }

    /** The OkHttp request; extra headers (e.g. Range) are added by the caller. */
    public abstract okhttp3.Request.Builder buildRequest();

    public Call newCall(okhttp3.Request request) {
        return OkGo.getOkHttpClient().newCall(request);
    }

    /** Sends the request asynchronously; every callback hook runs on the main thread. */
    public void execute(final Callback<T> callback) {
        OkGo.runOnUi(callback::onStart);
        newCall(buildRequest().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T body = callback.convertResponse(response);
                    OkGo.runOnUi(() -> {
                        callback.onSuccess(body);
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    deliverError(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Callback<T> callback, final Throwable e) {
        OkGo.runOnUi(() -> {
            callback.onError(e);
            callback.onFinish();
        });
    }
}
