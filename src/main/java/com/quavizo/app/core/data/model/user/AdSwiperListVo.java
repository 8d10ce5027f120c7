/*
 * Keeps the carousel payload as an untyped Gson JsonElement, so callers read its shape themselves.
 */
package com.quavizo.app.core.data.model.user;

import com.google.gson.JsonElement;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * 轮播
 */
public class AdSwiperListVo extends BaseVo {
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
