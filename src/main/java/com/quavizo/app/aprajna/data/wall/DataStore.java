/*
 * Hands a wallpaper between pages through a numbered key instead of passing the object itself.
 */
package com.quavizo.app.aprajna.data.wall;

import java.util.HashMap;
import java.util.Map;

/**
 * 在页面间传递壁纸：storePic 返回 key，getPic 取回
 */
public class DataStore {

    private static final Map<String, PicData> PICS = new HashMap<>();
    private static int nextKey;

    public static synchronized String storePic(PicData pic) {
        // Keys count up from "1", and the pre-increment means 0 is never used.
        String key = String.valueOf(++nextKey);
        PICS.put(key, pic);
        return key;
    }

    /**
     * Returns null for an unknown key. The entry stays after it is read, so the same key can be
     * read again.
     */
    public static synchronized PicData getPic(String key) {
        return PICS.get(key);
    }
}
