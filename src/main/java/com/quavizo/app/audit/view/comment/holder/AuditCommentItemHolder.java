/*
 * Binds a comment row on the activity detail page. Here the author's name and avatar are flat
 * fields of AuditComment rather than a nested object.
 */
package com.quavizo.app.audit.view.comment.holder;

import android.content.Context;
import android.view.View;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.CommentRowBinder;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.audit.data.model.comment.AuditComment;

/**
 * 动态详情的评论行
 */
public class AuditCommentItemHolder extends CommentRowBinder<AuditComment> {

    public AuditCommentItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, AuditComment item) {
        bindRow(holder, item.getUser_nickname(), item.getUser_icon(), item.getRelease_time(), item.getContent(), item.getReply_count(), item.getLike_count());
        // As on the comment detail page, the picture strip is always hidden.
        holder.findView(R.id.ll_comment_pics).setVisibility(View.GONE);
    }
}
