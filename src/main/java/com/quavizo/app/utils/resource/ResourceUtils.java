/*
 * Resolves resources through the application instance, so any Context is enough.
 */
package com.quavizo.app.utils.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.quavizo.app.App;

/**
 * 读取应用资源
 */
public class ResourceUtils {

    /**
     * Resources come from the application, so they follow the application's configuration and not
     * an activity theme.
     */
    public static Resources getResources() {
        return App.getInstance().getResources();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(App.getInstance(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(App.getInstance(), drawableRes);
    }

    public static String getString(int stringRes) {
        return getResources().getString(stringRes);
    }

    /**
     * 按类型和名称查找资源 id, 没有时返回 0
     */
    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier takes the name before the type; for example type "drawable" and name
        // "ic_x" give that drawable's id, or 0 when none exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
