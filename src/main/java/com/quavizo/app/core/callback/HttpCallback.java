package com.quavizo.app.core.callback;

/**
 * 界面使用的请求回调
 */
public abstract class HttpCallback<T> extends ResultCallback<T> {
}
