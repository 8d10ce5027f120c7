/*
 * Hides the soft keyboard using a view's window token, and falls back to the decor view when an
 * activity has no focused view.
 */
package com.quavizo.app.core.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘
 */
public class KeyboardUtils {

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens if the service or the view is missing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // The decor view's token still identifies the window when nothing has focus.
        hideSoftInput(activity, view != null ? view : activity.getWindow().getDecorView());
    }
}
