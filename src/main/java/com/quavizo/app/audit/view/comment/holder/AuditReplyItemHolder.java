package com.quavizo.app.audit.view.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

/**
 * 动态详情的回复行
 */
public class AuditReplyItemHolder extends LayoutItemBinder<AuditReplyInfo, ItemViewHolder> {

    public AuditReplyItemHolder(Context context) {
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
    protected void bindItem(ItemViewHolder holder, AuditReplyInfo item) {
        ((TextView) holder.findView(R.id.tv_user_nickname)).setText(item.getUser_nickname());
        ((TextView) holder.findView(R.id.tv_time)).setText(DateUtils.formatTime(item.getReply_time() * 1000L, ""));
        ((TextView) holder.findView(R.id.tv_game_user_answer)).setText(item.getContent());
        ImageLoader.loadPortrait(context, item.getUser_icon(), holder.findView(R.id.profile_image), R.mipmap.ic_user_login);
    }
}
