package com.quavizo.app.aprajna.view.community.reply;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.glide.ImageLoader;

/**
 * 问题详情的问题行
 */
public class QaDetailTopBinder extends LayoutItemBinder<AuditQADetailTopVo, ItemViewHolder> {

    public QaDetailTopBinder(Context context) {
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
    protected void bindItem(ItemViewHolder holder, AuditQADetailTopVo item) {
        ((TextView) holder.findView(R.id.tv_user_nickname)).setText(item.getUser_nickname());
        ((TextView) holder.findView(R.id.tv_time)).setText(item.getAnswerCount() + "个回答");
        ((TextView) holder.findView(R.id.tv_game_user_answer)).setText(item.getQuesion_content());
        ImageLoader.loadPortrait(context, item.getUser_icon(), holder.findView(R.id.profile_image), R.mipmap.ic_user_login);
    }
}
