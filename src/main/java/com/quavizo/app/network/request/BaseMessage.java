package com.quavizo.app.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回: state ("ok" 为成功), msg and data.
 */
public class BaseMessage<T> {
    public String state;
    @SerializedName("msg")
    public String message;
    public T data;

    /**
     * Exact, case-sensitive match; a null or any other state counts as failure.
     */
    public boolean isSuccess() {
        return "ok".equals(state);
    }
}
