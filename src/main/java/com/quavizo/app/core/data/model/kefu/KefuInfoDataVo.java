/*
 * Stores the data payload as an untyped Gson JsonElement, null unless filled reflectively.
 */
package com.quavizo.app.core.data.model.kefu;

import com.google.gson.JsonElement;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * 在线客服信息
 */
public class KefuInfoDataVo extends BaseVo {
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
