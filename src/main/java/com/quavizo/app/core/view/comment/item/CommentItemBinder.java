/*
 * Row binder for the game comment list. It fills the shared comment row layout from one comment
 * and, on tap, pushes that comment's detail page onto the host fragment.
 */
package com.quavizo.app.core.view.comment.item;

import android.content.Context;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.CommentRowBinder;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.view.comment.ContentDetailFragment;

/**
 * 游戏评论列表的评论行, 点击打开评论详情
 */
public class CommentItemBinder extends CommentRowBinder<CommentInfoVo.DataBean> {

    public CommentItemBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, CommentInfoVo.DataBean item) {
        CommunityInfoVo user = item.getCommunity_info();
        // A missing community info gives an empty nickname and icon, so the row still binds
        // without user data.
        bindRow(holder, user != null ? user.getUser_nickname() : "", user != null ? user.getUser_icon() : "", item.getRelease_time(), item.getContent(), item.getReply_count(), item.getLike_count());
        // The tap is ignored when the binder has no host fragment. Otherwise the detail page opens
        // with this comment's cid.
        holder.findView(R.id.ll_comment_info).setOnClickListener(v -> {
            if (fragment != null) {
                fragment.start(ContentDetailFragment.newInstance(item.getCid()));
            }
        });
    }
}
