/*
 * Wraps a bottom popup that has one text field and a send button. Each call to show sets the
 * listener that the next send goes to, and send closes the dialog.
 */
package com.quavizo.app.aprajna.view.community;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.douqugflsy.game.R;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;

/**
 * 底部输入框：发送时把输入交给回调并关闭
 */
public class InputDialog {

    public interface OnSendListener {
        void onSend(String text);
    }

    private final BottomPopupDialog dialog;
    private final EditText input;
    /**
     * Replaced on every show, so only the most recent caller receives the text.
     */
    private OnSendListener listener;

    public InputDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_edit_comment, null);
        dialog = new BottomPopupDialog(activity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        input = view.findViewById(R.id.et_comment);
        view.findViewById(R.id.tv_comment_release).setOnClickListener(v -> {
            // The text is trimmed but not checked, so an empty string is still sent.
            String s = input.getText().toString().trim();
            dialog.dismiss();
            // The field is cleared before the callback, so the next show opens empty.
            input.setText("");
            listener.onSend(s);
        });
    }

    public void show(int type, OnSendListener listener) {
        // Passing "" as the hint clears any hint left by an earlier call.
        show(type, "", listener);
    }

    public void show(int type, String hint, OnSendListener listener) {
        this.listener = listener;
        input.setHint(hint);
        dialog.show();
    }
}
