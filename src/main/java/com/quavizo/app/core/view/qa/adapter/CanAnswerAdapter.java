/*
 * Binds one AnswerInviteInfoVo, a question open for answers, to the item_qa_can_answer layout:
 * game icon and name, question text, a formatted time, and an answer-count line whose number is
 * colored. Each holder styles its action button once, with orange text on a rounded background.
 * Tapping the whole row opens QaDetailFragment for the question's qid through the host fragment.
 * Nothing happens when no fragment is set.
 */
package com.quavizo.app.core.view.qa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.community.qa.UserQaCanAnswerInfoVo;
import com.quavizo.app.core.view.qa.QaDetailFragment;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

public class CanAnswerAdapter extends LayoutItemBinder {


    public CanAnswerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_qa_can_answer;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createInviteHolder(itemView);
    }


    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        // The casts require this binder to be registered only for AnswerInviteInfoVo items, whose
        // holders come from createViewHolder.
        bindInvite((CanAnswerViewHolder) viewHolder, (UserQaCanAnswerInfoVo.AnswerInviteInfoVo) data);
    }

    public class CanAnswerViewHolder extends ItemViewHolder {
        private LinearLayout itemLayout;
        private ImageView gameIconView;
        private TextView gameNameView;
        private TextView timeView;

        private TextView questionView;
        private TextView answerCountView;

        private TextView actionButton;


        public CanAnswerViewHolder(View itemView) {
            super(itemView);
            itemLayout = findView(R.id.ll_item);
            gameIconView = findView(R.id.iv_game_icon);
            gameNameView = findView(R.id.tv_game_name);
            timeView = findView(R.id.tv_time);

            questionView = findView(R.id.tv_qa_question);
            answerCountView = findView(R.id.tv_qa_answer_count);

            actionButton = findView(R.id.btn_action_answer);

            // The background is built once per holder. The 48dp radius keeps the button ends fully
            // round unless the button is taller than 96dp.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(ScreenUtils.getDensity(CanAnswerAdapter.this.context) * 48);
            gradientDrawable.setColor(Color.parseColor(""));
            actionButton.setTextColor(ContextCompat.getColor(CanAnswerAdapter.this.context, R.color.color_ff8f19));
            actionButton.setBackground(gradientDrawable);
        }
    }

    public CanAnswerViewHolder createInviteHolder(View itemView) {
        return new CanAnswerViewHolder(itemView);
    }


    protected void bindInvite(final CanAnswerViewHolder holder, final UserQaCanAnswerInfoVo.AnswerInviteInfoVo data) {

        ImageLoader.loadImage(context, data.getGameicon(), holder.gameIconView);
        holder.gameNameView.setText(data.getGamename());

        // startPosition and endPosition enclose only the appended count, measured after the
        // prefix. With a prefix of length p and a count of 12, the span covers p up to p+2.
        String answercount = String.valueOf(data.getA_count());
        StringBuilder builder = new StringBuilder();
        builder.append("");
        int  startPosition = builder.toString().length();
        builder.append(answercount);
        int  endPosition = builder.toString().length();
        // only the answer count is highlighted
        SpannableString spannableString = new SpannableString(builder.append("").toString());
        // The color span covers only the digits. The text is not edited afterwards, so the
        // inclusive/exclusive flag only fixes the span's bounds.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff5400)),
                startPosition, endPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.answerCountView.setText(spannableString);

        // add_time is converted from seconds to milliseconds as a long before formatting.
        holder.timeView.setText(DateUtils.formatDate(data.getAdd_time() * 1000L, ""));
        holder.questionView.setText(data.getContent());

        // The listener is set again on every bind, so a reused row opens the question it now
        // shows.
        holder.itemLayout.setOnClickListener(v -> onInviteClick(data,v));
    }

    private void onInviteClick(UserQaCanAnswerInfoVo.AnswerInviteInfoVo data, View v){
        if (fragment != null){
            fragment.start(QaDetailFragment.newInstance(data.getQid()));
        }
    }


}
