/*
 * Re-types a response by serializing it to JSON with Gson, logging that JSON, and parsing it as
 * the given type.
 */
package com.quavizo.app.core.data.model;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class Conversion<T> {
    public T convert(BaseResponseVo model, Type type) {
        Gson gson = new Gson();
        String json = gson.toJson(model);
        Logger.d("convert:" + json);
        return gson.fromJson(json, type);
    }
}
