/*
 * Fills a Q&A list row from a question: asker, answer count, and content.
 */
package com.quavizo.app.aprajna.view.community.reply;

import android.content.Context;

import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.ReplyRowBinder;

/**
 * 问答列表的问题行
 */
public class QuestionBinder extends ReplyRowBinder<AuditQuestionInfoVo> {

    public QuestionBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, AuditQuestionInfoVo item) {
        // An empty name when community_info is null; the answer count goes in the second slot,
        // e.g. 2 shows "2个回答".
        bindRow(holder, item.getCommunity_info() != null ? item.getCommunity_info().getUser_nickname() : "",
                item.getA_count() + "个回答", item.getContent());
    }
}
