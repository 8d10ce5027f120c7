/*
 * Adapts an RxJava Flowable subscription to two abstract hooks plus an optional ResultCallback.
 * Each emitted value goes straight to onSuccess. A stream error is logged with the request params
 * and mapped to one fixed network message, which goes to onFailure and then to the listener. The
 * listener hears onStart when the subscription begins and onFinish on either terminal event. A
 * listener must be attached before subscribing, or the start is missed.
 */
package com.quavizo.app.network.observer;

import android.util.Log;

import com.quavizo.app.core.callback.ResultCallback;

import java.util.Map;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of the ApiService answers: each answer goes to onSuccess, a failed request to onFailure.
 * The listener hears the start, the failure and the finish.
 */
public abstract class ApiObserver<T> extends DisposableSubscriber<T> {
    /** The request's params, for the failure log. */
    protected final Map params;
    /**
     * Optional; every listener call is guarded, so a null listener only disables the start,
     * failure and finish notifications.
     */
    private ResultCallback listener;

    public ApiObserver(Map params) {
        this.params = params;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg);

    /**
     * Returns this so the call can be chained into subscribeWith; the three aliases below all
     * delegate here, so a later call replaces an earlier listener.
     */
    public ApiObserver<T> setListener(ResultCallback listener) {
        this.listener = listener;
        return this;
    }

    public ApiObserver<T> withCallback(ResultCallback listener) {
        return setListener(listener);
    }

    public ApiObserver<T> bindCallback(ResultCallback listener) {
        return setListener(listener);
    }

    public ApiObserver<T> setCallback(ResultCallback listener) {
        return setListener(listener);
    }

    @Override
    protected void onStart() {
        // DisposableSubscriber's own onStart requests an unbounded number of items; leaving out
        // this super call would mean no value is ever delivered.
        super.onStart();
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onNext(T t) {
        // The listener is not told about individual values, only about start, failure and finish.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The real cause is only logged; callers always receive the same fixed message whatever
        // the exception was.
        Log.e("ApiObserver", String.valueOf(params), e);
        String msg = "网络异常，请稍后重试";
        onFailure(msg);
        if (listener != null) {
            listener.onFailure(msg);
            // A stream ends with either onError or onComplete, so onFinish is reached once per
            // request.
            listener.onFinish();
        }
    }

    @Override
    public void onComplete() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
