/*
 * Fills a reply row from an answer: the author nickname, the time, and the content.
 */
package com.quavizo.app.aprajna.view.community.reply;

import android.content.Context;

import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.ReplyRowBinder;

/**
 * 问题详情的回答行
 */
public class AuditAnswerBinder extends ReplyRowBinder<AuditAnswerInfoVo> {

    public AuditAnswerBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, AuditAnswerInfoVo item) {
        // Shows an empty name when community_info is null. The 1000L forces long arithmetic, so
        // converting seconds to milliseconds cannot overflow an int.
        bindRow(holder, item.getCommunity_info() != null ? item.getCommunity_info().getUser_nickname() : "",
                DateUtils.formatTime(item.getAdd_time() * 1000L, ""), item.getContent());
    }
}
