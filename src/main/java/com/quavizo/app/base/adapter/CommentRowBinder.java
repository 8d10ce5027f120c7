/*
 * Shared row binder for comment lists: it fixes the layout and a plain ItemViewHolder. Subclasses
 * call bindRow with values taken from their own item type to fill nickname, time, text, counts and
 * avatar.
 */
package com.quavizo.app.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

/**
 * 评论行 (audit_comment_item): 头像, 昵称, 发布时间, 内容, 回复数, 点赞数; 各评论类型的行由子类取值
 */
public abstract class CommentRowBinder<T> extends LayoutItemBinder<T, ItemViewHolder> {

    public CommentRowBinder(Context context) {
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

    /**
     * releaseTime must be a numeric string of seconds, multiplied by 1000 for DateUtils; for
     * example "60" becomes 60000 ms, and a null or non-numeric value throws NumberFormatException.
     */
    protected void bindRow(ItemViewHolder holder, String nickname, String icon, String releaseTime, String content, int replyCount, int likeCount) {
        ((TextView) holder.findView(R.id.tv_user_nickname)).setText(nickname);
        ((TextView) holder.findView(R.id.tv_time)).setText(DateUtils.formatDate(Long.parseLong(releaseTime) * 1000L, ""));
        ((TextView) holder.findView(R.id.tv_comment_content)).setText(content);
        ((TextView) holder.findView(R.id.tv_comments)).setText(String.valueOf(replyCount));
        ((TextView) holder.findView(R.id.tv_comment_like)).setText(String.valueOf(likeCount));
        ImageLoader.loadPortrait(context, icon, holder.findView(R.id.civ_portrait), R.mipmap.ic_user_login);
    }
}
