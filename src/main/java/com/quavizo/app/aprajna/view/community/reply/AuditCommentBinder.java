/*
 * Fills a comment row from a comment with its author, time, content, reply count and like count,
 * and never shows pictures.
 */
package com.quavizo.app.aprajna.view.community.reply;

import android.content.Context;
import android.view.View;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.CommentRowBinder;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;

/**
 * 评论详情的评论行
 */
public class AuditCommentBinder extends CommentRowBinder<AuditCommentVo> {

    public AuditCommentBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, AuditCommentVo item) {
        AuditCommunityInfoVo user = item.getCommunity_info();
        // Name and icon both become "" when the comment has no community_info.
        bindRow(holder, user != null ? user.getUser_nickname() : "", user != null ? user.getUser_icon() : "", item.getRelease_time(), item.getContent(), item.getReply_count(), item.getLike_count());
        // Runs after bindRow, so the picture area is hidden even if the base row shows it.
        holder.findView(R.id.ll_comment_pics).setVisibility(View.GONE);
    }
}
