/*
 * Reads this app's own version code from PackageManager and returns 0 if the lookup throws any
 * exception.
 */
package com.quavizo.app.core.tool.utils;

import android.content.Context;

public class AppInfoUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
