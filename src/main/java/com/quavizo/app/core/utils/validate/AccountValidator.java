/*
 * Validates a username: it must be non-empty, and the whole string must be 6 to 16 ASCII letters,
 * digits or underscores.
 */
package com.quavizo.app.core.utils.validate;

import android.text.TextUtils;

/**
 * 账号校验
 */
public class AccountValidator {

    /*用户名：6-16位字母、数字或下划线*/
    public static boolean isValidUsername(String username) {
        return !TextUtils.isEmpty(username) && username.matches("[a-zA-Z0-9_]{6,16}");
    }
}
