/*
 * Counterpart of CommentRowBinder for question-and-answer rows: it fixes the layout and holder,
 * and bindRow sets three text views from strings chosen by each subclass.
 */
package com.quavizo.app.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;

/**
 * 问答行 (aop_reply_item): 昵称, 时间或回答数, 内容; 各问答类型的行由子类取值
 */
public abstract class ReplyRowBinder<T> extends LayoutItemBinder<T, ItemViewHolder> {

    public ReplyRowBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.aop_reply_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return new ItemViewHolder(rootView);
    }

    /**
     * subtitle goes into the tv_time view unchanged, so a subclass passes either a formatted time
     * or an answer count as text.
     */
    protected void bindRow(ItemViewHolder holder, String nickname, String subtitle, String content) {
        ((TextView) holder.findView(R.id.tv_user_nickname)).setText(nickname);
        ((TextView) holder.findView(R.id.tv_time)).setText(subtitle);
        ((TextView) holder.findView(R.id.tv_game_user_answer)).setText(content);
    }
}
