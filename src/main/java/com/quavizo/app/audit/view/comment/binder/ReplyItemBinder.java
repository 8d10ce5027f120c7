/*
 * Binds a reply row on the comment detail page and sends a tap on the row to the hosting detail
 * fragment, passing the tapped reply.
 */
package com.quavizo.app.audit.view.comment.binder;

import android.content.Context;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.ReplyRowBinder;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.view.comment.CommentDetailFragment;
import com.quavizo.app.utils.DateUtils;

/**
 * 评论详情的回复行，点击回复该条
 */
public class ReplyItemBinder extends ReplyRowBinder<AuditReplyInfoVo> {

    public ReplyItemBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, AuditReplyInfoVo item) {
        // The reply time is treated as seconds. Multiplying by 1000L gives milliseconds in long
        // arithmetic, e.g. 1,700,000,000 becomes 1,700,000,000,000.
        bindRow(holder, item.getCommunity_info() != null ? item.getCommunity_info().getUser_nickname() : "",
                DateUtils.formatTime(item.getReply_time() * 1000L, ""), item.getContent());
        // The listener is replaced on every bind, so a recycled row always refers to its current
        // item.
        holder.findView(R.id.ll_rootview).setOnClickListener(v -> {
            // Taps do nothing when the host is any other fragment type.
            if (fragment instanceof CommentDetailFragment) {
                ((CommentDetailFragment) fragment).onReplyClick(item);
            }
        });
    }
}
