/*
 * Fills the question header in the question details: asker, answer count, question text, and
 * avatar.
 */
package com.quavizo.app.aprajna.view.community.reply;

import android.content.Context;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.ReplyRowBinder;

/**
 * 问题详情的问题行
 */
public class QaDetailTopBinder extends ReplyRowBinder<AuditQADetailTopVo> {

    public QaDetailTopBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, AuditQADetailTopVo item) {
        // The answer count goes in the second slot of bindRow, the one that answer rows use for
        // the time; e.g. 4 shows "4个回答".
        bindRow(holder, item.getUser_nickname(), item.getAnswerCount() + "个回答", item.getQuesion_content());
        // Shows the login avatar image when the icon cannot be loaded.
        ImageLoader.loadPortrait(context, item.getUser_icon(), holder.findView(R.id.profile_image), R.mipmap.ic_user_login);
    }
}
