package com.quavizo.app.network.rx;

import android.util.Log;

import com.quavizo.app.core.callback.ResultCallback;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a combined answer: the value goes to onSuccess, a failure to onError; the callback
 * hears the start, the failure and the finish.
 */
public abstract class ResponseSubscriber<T> extends DisposableObserver<T> {
    /**
     * Optional; null-checked in every hook.
     */
    private ResultCallback callback;

    public abstract void onSuccess(T t);

    public abstract void onError(String msg);

    public ResponseSubscriber<T> withCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ResponseSubscriber", "request failed", e);
        String msg = "网络异常，请稍后重试";
        // Overload by parameter type: this calls the abstract onError(String), not itself.
        onError(msg);
        if (callback != null) {
            callback.onFailure(msg);
            // onComplete does not follow an error, so onFinish is sent here.
            callback.onFinish();
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
