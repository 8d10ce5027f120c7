/*
 * Tells whether a CharSequence is null or has length 0; whitespace counts as content.
 */
package com.quavizo.app.core.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
