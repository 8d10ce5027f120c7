/*
 * Holds the data payload as an untyped Gson JsonElement with a getter and no setter.
 */
package com.quavizo.app.core.data.model.kefu;

import com.google.gson.JsonElement;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * VIP客服信息
 */
public class VipKefuInfoDataVo extends BaseVo {
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
