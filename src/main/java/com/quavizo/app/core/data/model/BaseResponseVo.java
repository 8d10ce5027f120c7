package com.quavizo.app.core.data.model;

import com.google.gson.JsonElement;

/**
 * The Retrofit answer: data is kept as JSON, so a Gson round trip gives the typed VO.
 */
public class BaseResponseVo extends BaseVo {
    /**
     * Private with no getter, so it is read only through Gson serialization.
     */
    private JsonElement data;
}
