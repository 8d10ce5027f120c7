/*
 * Hands a title and a text made of the message and link to the system share chooser, and reports
 * the outcome to an optional listener.
 */
package com.quavizo.app.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * 分享: 把标题、内容和链接交给系统分享面板
 */
public class ShareHelper {

    public interface OnShareListener {
        void onSuccess();

        void onError(String msg);

        void onCancel();
    }

    private final Activity activity;
    private final OnShareListener listener;

    public ShareHelper(Activity activity, OnShareListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void share(String title, String msg, String url, String imgUrl) {
        // The text is msg, a space, then url; the image url is not put in the intent.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, msg + " " + url);
        try {
            // onSuccess fires as soon as the chooser starts, before the user picks a target; only
            // ActivityNotFoundException is reported through onError.
            activity.startActivity(Intent.createChooser(intent, title));
            if (listener != null) listener.onSuccess();
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(e.getMessage());
        }
    }
}
