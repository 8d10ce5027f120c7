package com.quavizo.app.audit.view.comment.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.view.comment.CommentDetailFragment;
import com.quavizo.app.utils.DateUtils;

/**
 * 评论详情的回复行，点击回复该条
 */
public class ReplyItemBinder extends LayoutItemBinder<AuditReplyInfoVo, ItemViewHolder> {

    public ReplyItemBinder(Context context) {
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
    protected void bindItem(ItemViewHolder holder, AuditReplyInfoVo item) {
        ((TextView) holder.findView(R.id.tv_user_nickname)).setText(item.getCommunity_info() != null ? item.getCommunity_info().getUser_nickname() : "");
        ((TextView) holder.findView(R.id.tv_time)).setText(DateUtils.formatTime(item.getReply_time() * 1000L, ""));
        ((TextView) holder.findView(R.id.tv_game_user_answer)).setText(item.getContent());
        holder.itemView.setOnClickListener(v -> {
            if (fragment instanceof CommentDetailFragment) {
                ((CommentDetailFragment) fragment).onReplyClick(item);
            }
        });
    }
}
