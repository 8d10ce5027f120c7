/*
 * Parses a color string and falls back to a color resource instead of failing.
 */
package com.quavizo.app.utils.common;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.quavizo.app.App;

/**
 * 颜色解析
 */
public class ColorUtils {

    /**
     * 解析 "#RRGGBB" 等颜色字符串, 无法解析时返回 defaultColorRes 对应的颜色
     */
    public static int parseColor(String color, int defaultColorRes) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return ContextCompat.getColor(App.getInstance(), defaultColorRes);
        }
    }
}
