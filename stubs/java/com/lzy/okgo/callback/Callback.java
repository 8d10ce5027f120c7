// Stand-in for OkGo's com.lzy.okgo.callback.Callback: hooks a request calls on the main thread.
package com.lzy.okgo.callback;

public abstract class Callback<T> {
    /** Runs on the worker thread and turns the HTTP response into the result. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onStart() {
    }

    public abstract void onSuccess(T body);

    public void onError(Throwable e) {
    }

    public void onFinish() {
    }
}
