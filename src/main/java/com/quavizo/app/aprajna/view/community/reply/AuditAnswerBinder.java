package com.quavizo.app.aprajna.view.community.reply;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.utils.DateUtils;

/**
 * 问题详情的回答行
 */
public class AuditAnswerBinder extends LayoutItemBinder<AuditAnswerInfoVo, ItemViewHolder> {

    public AuditAnswerBinder(Context context) {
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
    protected void bindItem(ItemViewHolder holder, AuditAnswerInfoVo item) {
        ((TextView) holder.findView(R.id.tv_user_nickname)).setText(item.getCommunity_info() != null ? item.getCommunity_info().getUser_nickname() : "");
        ((TextView) holder.findView(R.id.tv_time)).setText(DateUtils.formatTime(item.getAdd_time() * 1000L, ""));
        ((TextView) holder.findView(R.id.tv_game_user_answer)).setText(item.getContent());
    }
}
