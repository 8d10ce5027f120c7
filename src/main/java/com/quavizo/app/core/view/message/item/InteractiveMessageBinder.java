/*
 * Binds one interactive-message row into the shared message item layout, with a `MessageVo` as the
 * data. `bindItem` casts the adapter's holder and item, then fills each field in turn. The content
 * can get an appended link line, and the row shows optional tips and an action (copy, or view
 * original). It also formats the time and marks the message read through `MessageManager`.
 * `bindFragment` must run before any click, because the click handlers read `fragment` and the
 * cached `activity`.
 */
package com.quavizo.app.core.view.message.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.JumpHelper;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.comment.ContentDetailFragment;
import com.quavizo.app.core.view.qa.QaDetailFragment;
import com.quavizo.app.db.table.message.MessageManager;
import com.quavizo.app.db.message.MessageVo;
import com.quavizo.app.utils.DateUtils;

/**
 * @function 互动消息列表 binder
 */
public class InteractiveMessageBinder extends LayoutItemBinder {
    /**
     * Screen density in pixels per dp, read once in the constructor and used to turn the 6dp icon
     * padding into pixels.
     */
    private float density;
    /**
     * Set only in `bindFragment`, so it stays null until then; the copy toast shows on this
     * activity.
     */
    private Activity activity;

    public InteractiveMessageBinder(Context context) {
        super(context);
        this.density = ScreenUtils.getDensity(context);
    }


    @Override
    public void bindFragment(View view) {
        super.bindFragment(view);
        // Cached here because `copyText` runs later from a click and needs an activity to show the
        // toast.
        this.activity = fragment.getActivity();
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // The unchecked casts require the adapter to route only `MessageVo` items to this binder,
        // and only holders made by `createHolder`.
        bindItem((InteractiveMessageViewHolder) holder, (MessageVo) item);
    }

    @Override
    public ItemViewHolder createViewHolder(View root) {
        return createHolder(root);
    }

    protected void bindItem(InteractiveMessageViewHolder holder, MessageVo data) {
        // Each row gets the same icon and label, so these are set again on every bind.
        holder.typeView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_message_tab_comment_new), null, null, null);
        holder.typeView.setText("互动消息");

        holder.titleView.setText(data.getTitle());

        String mContent = data.getContent();
        String tips = data.getLinkText();
        if (!TextUtils.isEmpty(tips)) {
            // The link text goes on its own line after the content, and only that last line
            // becomes clickable.
            StringBuilder content = new StringBuilder(mContent).append("\n").append(tips);
            SpannableString spannableString = null;

            // The span covers exactly the trailing tips text. For example, content "abc" and tips
            // "go" give "abc\ngo", so start = 6 − 2 = 4 and end = 6.
            int start = content.length() - tips.length();
            int end = content.length();
            //注意这里一定要使用SpannableString，如果使用String没有点击效果
            spannableString = new SpannableString(content.toString());
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Underline is requested before `super` applies the default link drawing
                    // state.
                    ds.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    super.updateDrawState(ds);
                }

                @Override
                public void onClick(View widget) {
                    //点击任何一处，整个链接就会跳转
                    new JumpHelper(fragment.getActivity()).jump(data.getJumpInfo());
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Colors the same range as the clickable span, so the link line looks distinct.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#377AFF")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Without `LinkMovementMethod` the TextView does not pass touches to the
            // `ClickableSpan`, and `onClick` never fires.
            holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.contentView.setText(spannableString);
        } else {
            holder.contentView.setText(mContent);
        }

        // Reset to hidden first so a recycled row does not keep the previous message's tips.
        holder.tipsView.setVisibility(View.GONE);
        String tipsText = data.getTips();
        if (!TextUtils.isEmpty(tipsText)) {
            holder.tipsView.setVisibility(View.VISIBLE);
            holder.tipsView.setText(tipsText);
        }

        holder.actionView.setVisibility(View.GONE);

        // A copy flag of 1 wins over the show-original flag; if neither flag is 1, the action
        // stays hidden.
        int mode = data.getCopyFlag();
        if (mode == 1) {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setText("复制内容");
            // Copies only the plain content, without the appended link text.
            holder.actionView.setOnClickListener(view -> copyText(mContent, view));
            holder.actionView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_message_action_content_copy), null, null, null);
            holder.actionView.setCompoundDrawablePadding((int) (6 * density));
        } else if (data.getShowOriginalFlag() == 1) {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setText("查看原文 >>>");
            holder.actionView.setOnClickListener(view -> onActionClick(data, view));
        }

        // The add time is multiplied by 1000, so it is stored in seconds and passed on in
        // milliseconds.
        holder.timeView.setText(DateUtils.formatTime(data.getAddTime() * 1000l));
        //更新阅读状态
        MessageManager.getInstance().updateReadState(data);
    }

    private void copyText(String text, View view) {
        // The toast shows only when the clipboard helper reports success.
        boolean b = DateUtils.copyToClipboard(context, text);
        if (b) {
            ToastUtils.show(activity, "复制成功");
        }
    }

    private void onActionClick(MessageVo data, View view) {
        // Does nothing when no fragment is bound. Target types 1–3 open the content detail by
        // content id, 4 opens the QA detail by QA id, and any other type is ignored.
        if (fragment != null) {
            switch (data.getTargetType()) {
                case 1:
                case 2:
                case 3:
                    fragment.start(ContentDetailFragment.newInstance(data.getContentId()));
                    break;
                case 4:
                    fragment.start(QaDetailFragment.newInstance(data.getQaId()));
                    break;
                default:
                    break;
            }
        }
    }


    public InteractiveMessageViewHolder createHolder(View root) {
        return new InteractiveMessageViewHolder(root);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_message_item_info_new;
    }

    /**
     * Looks up every field view once per inflated row, so later binds can skip `findViewById`.
     */
    public class InteractiveMessageViewHolder extends ItemViewHolder {
        private TextView typeView;

        private TextView titleView;
        private TextView contentView;
        private TextView tipsView;
        private TextView actionView;
        private TextView timeView;

        public InteractiveMessageViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tv_message_type);

            titleView = itemView.findViewById(R.id.tv_message_title);

            contentView = itemView.findViewById(R.id.tv_message_content);
            tipsView = itemView.findViewById(R.id.tv_message_tips);

            actionView = itemView.findViewById(R.id.tv_message_action);

            timeView = itemView.findViewById(R.id.tv_time);
        }
    }

}
