/*
 * Starts the system installer for an apk file through a content URI, checks whether a package is
 * installed, and launches an installed app by its package name.
 */
package com.quavizo.app.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.quavizo.app.utils.uri.UriUtils;

import java.io.File;

/**
 * 安装 apk、判断应用是否已安装、打开应用
 */
public class ApkInstallUtils {

    public static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URI comes from UriUtils instead of a raw file path.
        intent.setDataAndType(UriUtils.getUriForFile(context, null, apkFile), "application/vnd.android.package-archive");
        // NEW_TASK lets this start from a non-Activity context. The read grant lets the installer
        // open the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Only NameNotFoundException is caught, so that failure means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher entry gives a null intent, and then nothing is started.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
