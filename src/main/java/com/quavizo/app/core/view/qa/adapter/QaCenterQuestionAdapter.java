/*
 * Binds one QaCenterQuestionVo to the item_user_qa_center_collapsing layout; this is the binder
 * UserQaFragment registers for its question rows. Each row shows the game icon and name, a
 * formatted time, the question text and an answer count whose digits are colored. Tapping the
 * row's root layout opens QaDetailFragment for the question's qid through the host fragment.
 * Nothing happens when no fragment is set.
 */
package com.quavizo.app.core.view.qa.adapter;

import android.content.Context;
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
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.core.view.qa.QaDetailFragment;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

public class QaCenterQuestionAdapter extends LayoutItemBinder {


    public QaCenterQuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_qa_center_collapsing;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createQuestionHolder(itemView);
    }


    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        // The casts require this binder to be registered only for QaCenterQuestionVo items, whose
        // holders come from createViewHolder.
        bindQuestion((QaCenterQuestionViewHolder) viewHolder, (UserQaCenterInfoVo.QaCenterQuestionVo) data);
    }

    public class QaCenterQuestionViewHolder extends ItemViewHolder {

        private TextView timeView;
        private LinearLayout rootLayout;
        private ImageView gameIconView;
        private TextView gameNameView;

        private TextView questionTitleView;
        private TextView answerCountView;

        public QaCenterQuestionViewHolder(View itemView) {
            super(itemView);
            timeView = findView(R.id.tv_time);
            rootLayout = findView(R.id.ll_rootView);;
            gameIconView = findView(R.id.iv_game_icon);
            gameNameView = findView(R.id.tv_game_name);

            questionTitleView = findView(R.id.tv_game_question_title);
            answerCountView = findView(R.id.tv_all_answer);

        }
    }

    public QaCenterQuestionViewHolder createQuestionHolder(View itemView) {
        return new QaCenterQuestionViewHolder(itemView);
    }


    protected void bindQuestion(final QaCenterQuestionViewHolder holder, final UserQaCenterInfoVo.QaCenterQuestionVo data) {

        ImageLoader.loadImage(context, data.getGameicon(), holder.gameIconView);
        holder.gameNameView.setText(data.getGamename());
        // add_time is in seconds. The 1000L factor makes the millisecond value a long before
        // formatting.
        holder.timeView.setText(DateUtils.formatDate(data.getAdd_time() * 1000L, ""));
        holder.questionTitleView.setText(data.getContent());


        StringBuilder builder = new StringBuilder();
        builder.append("");
        // The span bounds are taken before and after appending the count, so only its digits are
        // colored. A count of 105 after a prefix of length p colors p up to p+3.
        int  startPosition = builder.toString().length();
        // append(int) adds the number's decimal text, so the highlighted width grows with the
        // digit count.
        builder.append(data.getA_count());
        int  endPosition = builder.toString().length();
        // only the answer count is highlighted
        SpannableString spannableString = new SpannableString(builder.append("").toString());
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff5400)),
                startPosition, endPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.answerCountView.setText(spannableString);


        // The listener is set again on every bind, so a reused row opens the question it now
        // shows.
        holder.rootLayout.setOnClickListener(v -> onQuestionClick(data, v));
    }

    private void onQuestionClick(UserQaCenterInfoVo.QaCenterQuestionVo data , View v){
        if (fragment != null){
            fragment.start(QaDetailFragment.newInstance(data.getQid()));
        }
    }


}
