/*
 * Shows toasts through one private helper. It skips empty text and always uses the application
 * context, taking App.getInstance when no context is given. Every public method is an alias that
 * only differs in name and in whether a context is passed.
 */
package com.quavizo.app.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavizo.app.App;

/**
 * Toast 提示
 */
public class ToastUtils {

    /**
     * Empty or null text returns early, so no blank toast is ever shown.
     */
    private static void toast(Context context, CharSequence msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Using getApplicationContext means the toast does not hold on to an Activity passed by
        // the caller.
        Toast.makeText((context == null ? App.getInstance() : context).getApplicationContext(), msg, duration).show();
    }

    public static void show(CharSequence msg) {
        // The overloads without a context pass null, so the helper falls back to App.getInstance.
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void normal(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void normal(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showInfo(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showInfo(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTip(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The error, warning and success variants show the same short, unstyled toast as show.
     */
    public static void error(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void error(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showError(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showErrorMsg(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showErrorMsg(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void warning(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void warning(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showWarning(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showWarning(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void success(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void success(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccessMsg(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccessMsg(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(CharSequence msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(Context context, CharSequence msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // context must not be null here, because getString is called on it before the helper's
        // null fallback can apply.
        toast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        // The int-resource aliases all delegate to show(Context, int).
        show(context, resId);
    }

    public static void success(Context context, int resId) {
        show(context, resId);
    }

    public static void showSuccess(Context context, int resId) {
        show(context, resId);
    }

    public static void showLong(CharSequence msg) {
        // Only this method uses LENGTH_LONG.
        toast(null, msg, Toast.LENGTH_LONG);
    }
}
