/*
 * createCallback returns a new OkGo StringCallback on each call. The body goes straight to the
 * subclass's onSuccess. Start, error and finish are passed on only when the given ResultCallback
 * isn't null.
 */
package com.quavizo.app.audit.data.api;

import com.lzy.okgo.callback.StringCallback;
import com.quavizo.app.core.callback.ResultCallback;

/**
 * Receives the answer's JSON text; the request's start, failure and finish go to the ResultCallback.
 */
public abstract class JsonCallback {

    protected abstract void onSuccess(String json);

    public StringCallback createCallback(final ResultCallback callback) {
        return new StringCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(String body) {
                // This runs even when the ResultCallback is null, unlike the other three handlers.
                JsonCallback.this.onSuccess(body);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    // Every error, whatever its cause, becomes the same fixed message. The
                    // Throwable itself reaches only the stack trace, never the caller.
                    callback.onFailure("网络异常，请稍后重试");
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
    }
}
