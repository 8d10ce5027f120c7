package com.quavizo.app.audit.view.comment.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

/**
 * 评论详情的评论行
 */
public class CommentItemBinder extends LayoutItemBinder<AuditCommentVo, ItemViewHolder> {

    public CommentItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_comment_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return new ItemViewHolder(rootView);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, AuditCommentVo item) {
        ((TextView) holder.findView(R.id.tv_user_nickname)).setText(item.getCommunity_info() != null ? item.getCommunity_info().getUser_nickname() : "");
        ((TextView) holder.findView(R.id.tv_time)).setText(DateUtils.formatDate(Long.parseLong(item.getRelease_time()) * 1000L, ""));
        ((TextView) holder.findView(R.id.tv_comment_content)).setText(item.getContent());
        ((TextView) holder.findView(R.id.tv_comments)).setText(String.valueOf(item.getReply_count()));
        ((TextView) holder.findView(R.id.tv_comment_like)).setText(String.valueOf(item.getLike_count()));
        holder.findView(R.id.ll_comment_pics).setVisibility(View.GONE);
        ImageLoader.loadPortrait(context, item.getCommunity_info() != null ? item.getCommunity_info().getUser_icon() : "", holder.findView(R.id.civ_portrait), R.mipmap.ic_user_login);
    }
}
