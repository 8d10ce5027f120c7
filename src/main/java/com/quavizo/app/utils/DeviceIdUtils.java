/*
 * Reads hardware-related identifiers and returns "" instead of null whenever a value is
 * unavailable.
 */
package com.quavizo.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceIdUtils {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings may return null, turned into "" here.
        return id == null ? "" : id;
    }

    /** 需要 READ_PHONE_STATE; without it (or on Android 10+) "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager, a null id or any exception such as a denied permission
            // all end up as "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 with a hardware address is used; every other
                // interface is skipped.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits and a colon; Formatter prints a
                    // negative byte in unsigned form, so 0xAB shows as "AB".
                    sb.append(String.format("%02X:", b));
                }
                // Drops the trailing colon, e.g. "0A:1B:" becomes "0A:1B"; an empty address gives
                // "".
                return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
