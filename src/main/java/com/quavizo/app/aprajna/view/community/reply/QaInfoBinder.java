/*
 * Binds the ask box above the Q&A list. On tap it passes the trimmed question to the consumer
 * given at construction, or warns when it is empty.
 */
package com.quavizo.app.aprajna.view.community.reply;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.core.util.Consumer;

import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.core.utils.ToastUtils;

/**
 * 问答列表顶部的提问栏
 */
public class QaInfoBinder extends LayoutItemBinder<AuditQAInfoVo.DataBean, ItemViewHolder> {

    /**
     * Receives each question that is not empty; the bound item's data is not used.
     */
    private final Consumer<String> listener;

    public QaInfoBinder(Context context, Consumer<String> listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.aop_qa_ask_header;
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return new ItemViewHolder(rootView);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, AuditQAInfoVo.DataBean item) {
        EditText input = holder.findView(R.id.et_question);
        // Set on every bind, so the click always reads the holder's current input field.
        holder.findView(R.id.tv_ask).setOnClickListener(v -> {
            String s = input.getText().toString().trim();
            // Blank input, such as only spaces, trims to "" and gets a warning instead of being
            // sent.
            if (TextUtils.isEmpty(s)) {
                ToastUtils.showWarning("请输入内容");
                return;
            }
            listener.accept(s);
            // Cleared only after the consumer has taken the text, so the question is passed before
            // the field empties.
            input.setText("");
        });
    }
}
