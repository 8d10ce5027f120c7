package com.quavizo.app.core.callback;

/**
 * 请求回调. The requests call onStart, one of onResult/onData/onSuccess or onFailure, then onFinish;
 * the other names are the hooks the screens override under them (onBefore, onError, onAfter, onEnd).
 */
public abstract class ResultCallback<T> {

    public void onStart() {
        onBefore();
    }

    public void onBefore() {
    }

    /**
     * onResult and onData both route here, so this is the one method every callback must supply.
     */
    public abstract void onSuccess(T data);

    public void onResult(T data) {
        onSuccess(data);
    }

    public void onData(T data) {
        onSuccess(data);
    }

    public void onFailure(String msg) {
        onError(msg);
    }

    public void onError(String msg) {
    }

    /**
     * onAfter runs before onEnd. Overriding onFinish without calling super skips both.
     */
    public void onFinish() {
        onAfter();
        onEnd();
    }

    public void onAfter() {
    }

    public void onEnd() {
    }
}
