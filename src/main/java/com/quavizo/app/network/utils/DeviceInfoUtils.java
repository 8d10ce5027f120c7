/*
 * Supplies request-related device values: the channel id from manifest meta-data, a first-install
 * channel id kept in preferences, and an MD5 request signature. generateSign builds the query
 * string with toQueryString and appends a fixed key before hashing. The map's own iteration order
 * decides the signed string, so the caller and the server must agree on key order.
 */
package com.quavizo.app.network.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quavizo.app.App;
import com.quavizo.app.utils.prefs.SharedPrefs;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public class DeviceInfoUtils {
    private static final String SIGN_KEY = "quavizo";

    /** 渠道号: the manifest meta-data "TGID", "0" when absent. */
    public static String getTgid() {
        try {
            ApplicationInfo info = App.getContext().getPackageManager()
                    .getApplicationInfo(App.getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("TGID") != null) {
                // String.valueOf covers meta-data read as a number as well as a string.
                return String.valueOf(meta.get("TGID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the meta-data is missing or the lookup threw.
        return "0";
    }

    /** 首次安装时的渠道号, kept from the first run. */
    public static String getOldTgid() {
        SharedPrefs sp = new SharedPrefs("SP_COMMON_NAME");
        String old = sp.getString("old_tgid");
        // SharedPrefs.getString returns "" for a missing key, so the first call saves the current
        // channel id and every later call returns that saved value.
        if (old == null || old.isEmpty()) {
            old = getTgid();
            sp.put("old_tgid", old);
        }
        return old;
    }

    /** md5(query string of the params in their order + key) */
    public static String generateSign(Map<String, String> params) {
        try {
            // Signed text is the query string followed directly by the key, with no separator.
            byte[] md5 = MessageDigest.getInstance("MD5")
                    .digest((toQueryString(params) + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as positive and %032x pads it, so the result is
            // always 32 lowercase hex digits, leading zeros included.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            // Any failure of digest or encoding is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Example: {a=1, b=null} gives "a=1&b="; nothing is URL-encoded.
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }
}
