/*
 * Keeps the response's data payload as a raw Gson JsonElement, so callers read its shape
 * themselves.
 */
package com.quavizo.app.core.data.model.kefu;

import com.google.gson.JsonElement;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * 反馈类型
 */
public class FeedBackTypeListVo extends BaseVo {
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
