/*
 * Extends the core loading dialog with a builder that sets the tip text, back-key cancel and
 * outside-touch cancel. Both cancel options default to true. create builds a fresh dialog each
 * time and applies all three settings before returning it.
 */
package com.quavizo.app.widget;

import android.content.Context;

/**
 * 加载中对话框: core.ui.dialog.LoadingDialog, built by the Builder GameRankingFragment uses
 */
public class LoadingDialog extends com.quavizo.app.core.ui.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Back-key and outside-touch cancelling are separate; turning one off leaves the other as
         * set.
         */
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        /**
         * Each call makes a new dialog; a message never set is passed to setTip as null.
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setTip(message);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
