/*
 * Reports whether a context can still be used for UI work: null is dead, and an activity is dead
 * once finishing or destroyed.
 */
package com.quavizo.app.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Activity 状态判断
 */
public class ActivityUtils {

    /**
     * context 不为空, 且是 Activity 时未 finish 也未销毁
     */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Any context that is not an Activity, such as the application, counts as alive.
        return true;
    }

    public static boolean isActivityValid(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isAlive(Context context) {
        return isActivityAlive(context);
    }
}
