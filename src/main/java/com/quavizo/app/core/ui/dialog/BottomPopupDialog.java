/*
 * Shows a caller-supplied view in a title-less dialog with a transparent window background, and
 * sizes and places its window from the width, height and gravity the caller passes in.
 */
package com.quavizo.app.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以给定 view 为内容的弹窗, 宽高和位置 (gravity) 由调用方指定
 */
public class BottomPopupDialog extends Dialog {

    public BottomPopupDialog(Context context, View contentView, int width, int height, int gravity) {
        super(context);
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // The transparent background means only the content view is drawn, without the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // width and height can be pixel sizes or LayoutParams constants such as MATCH_PARENT.
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }
}
