/*
 * Groups Android runtime permission names and wraps a third-party permission helper behind a
 * simpler callback. requestPermissions first checks the grant state through hasPermissions and
 * launches the system request only when something is missing. Either way, results reach the caller
 * through PermissionCallback, whose onDenied separates permanently refused permissions from ones
 * that may be asked for again.
 */
package com.quavizo.app.utils;

import android.Manifest;

import java.util.List;

/**
 * 权限请求工具类
 */
public class PermissionUtils {

    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Callers can pass a whole public group as the varargs of requestPermissions.
     */
    public static String[] phonePermissions = {
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
    };

    public static String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };
    public static String[] calendarPermissions = {
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_CALENDAR
    };

    /**
     * 权限状态回调
     */
    public interface PermissionCallback {
        void onGranted(); // 全部授权

        void onDenied(List<String> deniedForever, List<String> denied); // 解释：deniedForever:永远拒绝的权限;denied:拒绝的权限，可以继续请求
    }

    /**
     * 请求权限并回调结果，已全部授权时直接回调
     *
     * @param callback    回调接口
     * @param permissions 需要请求的权限
     */
    public static void requestPermissions(PermissionCallback callback, String... permissions) {
        // When every permission is already granted, the request is skipped and onGranted fires
        // synchronously instead.
        if (!hasPermissions(permissions)) {
            com.blankj.utilcode.util.PermissionUtils
                    .permission(permissions)
                    .callback(new com.blankj.utilcode.util.PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> grantedList) { // 权限均被授权，回调grantedList为所有同意权限
                            // A null callback is allowed: the request still runs, but its result
                            // is dropped.
                            if (callback != null) {
                                callback.onGranted();
                            }
                        }

                        @Override
                        public void onDenied(List<String> deniedForeverList, List<String> deniedList) { // 权限未被授权，回调deniedForeverList永远拒绝的权限,deniedList拒绝的权限(可以继续请求)
                            if (callback != null) {
                                callback.onDenied(deniedForeverList, deniedList);
                            }
                        }
                    })
                    .request();
        } else {// 全部授权
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    /**
     * 判断是否拥有对应权限
     */
    public static boolean hasPermissions(String... permissions) {
        // Delegates to the library check, and requestPermissions treats a true result as meaning
        // all listed permissions are granted.
        return com.blankj.utilcode.util.PermissionUtils.isGranted(permissions);
    }
}
