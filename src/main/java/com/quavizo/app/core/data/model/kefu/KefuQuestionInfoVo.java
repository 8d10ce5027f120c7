/*
 * Exposes the data payload as a raw Gson JsonElement; readers must check whether it is an object
 * or an array.
 */
package com.quavizo.app.core.data.model.kefu;

import com.google.gson.JsonElement;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * 常见问题
 */
public class KefuQuestionInfoVo extends BaseVo {
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
