/*
 * Binds one reply to a list row: the author's avatar, the reply time, the nickname and the reply
 * text. When the reply is addressed to another user, a prefix built from that user's nickname goes
 * before the text and is partly coloured. The reply text is a clickable span that passes the reply
 * to onReplyTo when the binder's fragment is a CommentDetailFragment. The LayoutItemBinder hooks
 * call bindReply and createReplyHolder with the layout given by getLayoutRes.
 */
package com.quavizo.app.aprajna.view.reply;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.aprajna.view.community.CommentDetailFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;

public class AuditReplyAdapter extends LayoutItemBinder {
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        bindReply((ReplyViewHolder) viewHolder, (AuditReplyInfoVo) obj);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createReplyHolder(view);
    }

    public AuditReplyAdapter(Context context) {
        super(context);
    }

    protected void bindReply(ReplyViewHolder replyViewHolder, final AuditReplyInfoVo auditReplyInfoVo) {
        ImageLoader.load(this.context, auditReplyInfoVo.getCommunity_info().getUser_icon(), replyViewHolder.profileImage, R.mipmap.ic_user_login);
        // Exceptions thrown while setting the time and nickname are printed and skipped, so the
        // reply text below is still bound.
        try {
            // Reply time is stored in seconds and converted to milliseconds; for example, 90
            // becomes 90000.
            replyViewHolder.timeText.setText(DateUtils.formatTime(auditReplyInfoVo.getReply_time() * 1000L, ""));
            replyViewHolder.nicknameText.setText(auditReplyInfoVo.getCommunity_info().getUser_nickname());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String user_nickname = auditReplyInfoVo.getTo_community_info() != null ? auditReplyInfoVo.getTo_community_info().getUser_nickname() : "";
        String str = "";
        // If the target community info is missing or its nickname is empty, there is no prefix and
        // no coloured span.
        boolean hasTarget = !TextUtils.isEmpty(user_nickname);
        if (hasTarget) {
            str = str + user_nickname + "";
        }
        // The text is the prefix followed by the content, so the content starts at index
        // str.length().
        SpannableString spannableString = new SpannableString((str + auditReplyInfoVo.getContent()));
        int color = ResourceUtils.getColor(R.color.audit_main_color);
        if (hasTarget) {
            // Colours from index 2 to the end of the prefix. With a 6-character prefix and 10
            // characters of content, indexes 2 to 6 are coloured and the click span below covers 6
            // to 16.
            spannableString.setSpan(new ForegroundColorSpan(color), 2, str.length(), 17);
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                if (AuditReplyAdapter.this.fragment != null) {
                    if (AuditReplyAdapter.this.fragment instanceof CommentDetailFragment) {
                        ((CommentDetailFragment) AuditReplyAdapter.this.fragment).onReplyTo(auditReplyInfoVo);
                    }
                }
            }
        }, str.length(), spannableString.length(), 17);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        replyViewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        replyViewHolder.contentText.setText(spannableString);
    }

    public ReplyViewHolder createReplyHolder(View view) {
        return new ReplyViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.aop_reply_item;
    }

    public class ReplyViewHolder extends ItemViewHolder {
        /**
         * Field initializers run after super(view) returns, so these lookups happen once the base
         * holder has its view.
         */
        private TextView contentText = ((TextView) findView(R.id.tv_game_user_answer));
        private TextView nicknameText = ((TextView) findView(R.id.tv_user_nickname));
        private AppCompatImageView profileImage = ((AppCompatImageView) findView(R.id.profile_image));
        private TextView timeText = ((TextView) findView(R.id.tv_time));

        public ReplyViewHolder(View view) {
            super(view);
        }
    }
}
