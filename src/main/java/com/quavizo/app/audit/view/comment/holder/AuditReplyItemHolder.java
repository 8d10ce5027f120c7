/*
 * Binds a reply row on the activity detail page with name, time and text, and also loads the
 * author's avatar into the row.
 */
package com.quavizo.app.audit.view.comment.holder;

import android.content.Context;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.ReplyRowBinder;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

/**
 * 动态详情的回复行
 */
public class AuditReplyItemHolder extends ReplyRowBinder<AuditReplyInfo> {

    public AuditReplyItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, AuditReplyInfo item) {
        // The reply time is taken as seconds and multiplied by 1000L into milliseconds, e.g.
        // 1,700,000,000 becomes 1,700,000,000,000.
        bindRow(holder, item.getUser_nickname(), DateUtils.formatTime(item.getReply_time() * 1000L, ""), item.getContent());
        // ic_user_login is passed to the loader as the fallback image for the avatar view.
        ImageLoader.loadPortrait(context, item.getUser_icon(), holder.findView(R.id.profile_image), R.mipmap.ic_user_login);
    }
}
