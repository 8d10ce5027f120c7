/*
 * Returns an app-generated device id: a random UUID made on first use and stored under device_id,
 * then read back on each call.
 */
package com.quavizo.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quavizo.app.utils.prefs.SharedPrefs;

import java.util.UUID;

public class DeviceUtils {

    /** 设备标识: made once and kept. */
    public static String getDeviceId(Context context) {
        SharedPrefs sp = new SharedPrefs(context, "SP_COMMON_NAME");
        String id = sp.getString("device_id");
        // Clearing the app's data removes the stored value, so a new UUID is made on the next
        // call.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.put("device_id", id);
        }
        return id;
    }
}
