/*
 * Shows a loading view in a styled Dialog with optional tip text, and skips both show and dismiss
 * while the host Activity is finishing. The tip is kept in a field, so setTip works before or
 * after onCreate: it is applied at once if the views exist, and otherwise when they are created.
 */
package com.quavizo.app.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.core.R;
import com.quavizo.app.core.utils.StringUtils;

public class LoadingDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView tipView;
    private String tip;
    private LinearLayout loadingLayout;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading_view);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        loadingLayout = findViewById(R.id.ll_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        tipView = (TextView) findViewById(R.id.tip);
        // Applies a tip that was set before the view existed; an empty tip leaves the TextView as
        // inflated.
        if (!StringUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
    }

    public void setTip(String tip) {
        this.tip = tip;
        // tipView stays null until onCreate runs, so calls made earlier only store the text.
        if (tipView != null) {
            tipView.setText(this.tip);
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismissIfShowing();
    }

    @Override
    public void show() {
        // A non-Activity context has no finishing state to check, so the dialog is shown directly.
        if (context instanceof Activity){
            if (!((Activity)context).isFinishing()){
                super.show();
            }
        }else {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (getContext() instanceof Activity) {
            if (!((Activity) getContext()).isFinishing()) {
                super.dismiss();
            }
        }else {
            super.dismiss();
        }
    }
}
