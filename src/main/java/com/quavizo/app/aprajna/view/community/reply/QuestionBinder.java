package com.quavizo.app.aprajna.view.community.reply;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;

/**
 * 问答列表的问题行
 */
public class QuestionBinder extends LayoutItemBinder<AuditQuestionInfoVo, ItemViewHolder> {

    public QuestionBinder(Context context) {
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

    @Override
    protected void bindItem(ItemViewHolder holder, AuditQuestionInfoVo item) {
        ((TextView) holder.findView(R.id.tv_user_nickname)).setText(item.getCommunity_info() != null ? item.getCommunity_info().getUser_nickname() : "");
        ((TextView) holder.findView(R.id.tv_time)).setText(item.getA_count() + "个回答");
        ((TextView) holder.findView(R.id.tv_game_user_answer)).setText(item.getContent());
    }
}
