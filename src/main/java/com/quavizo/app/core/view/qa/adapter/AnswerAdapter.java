/*
 * Binds one AnswerInfoVo to the item_qa_answer layout: the author's avatar, nickname and level
 * from its community info, the answer text, a formatted time, an optional reward badge and a like
 * counter. Each view holder finds its views once and gives the reward label a rounded horizontal
 * gradient background. Tapping the avatar or nickname opens CommentDetailFragment for the answer's
 * uid through the host fragment. A like tap is passed to QaDetailFragment.likeAnswer only when the
 * host is that fragment.
 */
package com.quavizo.app.core.view.qa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.core.data.model.community.qa.AnswerInfoVo;
import com.quavizo.app.core.view.game.footprint.CommentDetailFragment;
import com.quavizo.app.core.view.qa.QaDetailFragment;
import com.quavizo.app.user.UserManager;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

public class AnswerAdapter extends LayoutItemBinder {


    public AnswerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_qa_answer;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createAnswerHolder(itemView);
    }


    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        // The casts require this binder to be registered only for AnswerInfoVo items, whose
        // holders come from createViewHolder.
        bindAnswer((AnswerViewHolder) viewHolder, (AnswerInfoVo) data);
    }

    /**
     * Caches the row's views so each bind only sets values and does not look the views up again.
     */
    public class AnswerViewHolder extends ItemViewHolder {

        private ClipRoundImageView avatarView;
        private TextView nicknameView;

        private LinearLayout integralLayout;
        private TextView integralView;

        private TextView answerContentView;
        private TextView answerTimeView;

        private TextView likeCountView;

        private FrameLayout levelLayout;
        private ImageView levelIcon;
        private TextView levelView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            avatarView = findView(R.id.profile_image);
            nicknameView = findView(R.id.tv_user_nickname);
            integralLayout = findView(R.id.ll_integral_gain);
            integralView = findView(R.id.tv_integral_gain);
            answerContentView = findView(R.id.tv_game_user_answer);
            answerTimeView = findView(R.id.tv_answer_time);

            likeCountView = findView(R.id.tv_like_count);
            levelLayout = findView(R.id.fl_user_level);
            levelIcon = findView(R.id.iv_user_level);
            levelView = findView(R.id.tv_user_level);


            // The background is built once per holder and reused across binds. A 16dp radius is
            // 32px at density 2.0.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(ScreenUtils.getDensity(AnswerAdapter.this.context) * 16);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradientDrawable.setColors(new int[]{Color.parseColor(""), Color.parseColor("")});
            integralView.setBackground(gradientDrawable);
        }
    }

    public AnswerViewHolder createAnswerHolder(View itemView) {
        return new AnswerViewHolder(itemView);
    }


    protected void bindAnswer(final AnswerViewHolder holder, final AnswerInfoVo data) {

        // Without community info, the avatar, nickname and level views are not set in this bind.
        final CommunityInfoVo communityInfoVo = data.getCommunity_info();
        if (communityInfoVo != null) {
            ImageLoader.loadImageWithPlaceholder(context, communityInfoVo.getUser_icon(), holder.avatarView, R.mipmap.ic_user_login);
            holder.nicknameView.setText(communityInfoVo.getUser_nickname());
            holder.levelLayout.setVisibility(View.VISIBLE);
            UserManager.setUserLevel(communityInfoVo.getUser_level(), holder.levelIcon, holder.levelView);
        }
        holder.answerContentView.setText(data.getContent());
        // add_time is in seconds. Multiplying by 1000L makes the millisecond value a long, so a
        // seconds value above about 2,147,483 does not overflow int arithmetic.
        holder.answerTimeView.setText(DateUtils.formatDate(data.getAdd_time() * 1000L, ""));

        // A reward of zero hides the badge. Any other value is shown as "+" followed by the
        // number, so 5 becomes "+5".
        if (data.getReward_integral() == 0) {
            holder.integralLayout.setVisibility(View.GONE);
        } else {
            holder.integralLayout.setVisibility(View.VISIBLE);
            holder.integralView.setText("+" + data.getReward_integral());
        }

        holder.avatarView.setOnClickListener(v -> onAvatarClick(data, v));

        holder.nicknameView.setOnClickListener(v -> onNicknameClick(data, v));

        holder.likeCountView.setText(String.valueOf(data.getLike_count()));
        // me_like equal to 1 means the answer is already liked: orange text, the selected icon,
        // and the view disabled. Any other value restores the unliked look and enables the view.
        // Both branches set the color, icon and enabled state, so a reused holder never keeps the
        // previous item's like state.
        if (data.getMe_like() == 1) {
            holder.likeCountView.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
            holder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_new_game_comment_like_select),
                    null, null, null);
            holder.likeCountView.setEnabled(false);
        } else {
            holder.likeCountView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            holder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_new_game_comment_like),
                    null, null, null);
            holder.likeCountView.setEnabled(true);
        }
        holder.likeCountView.setOnClickListener(v -> onLikeClick(holder, data, v));
    }

    private void onAvatarClick(AnswerInfoVo data, View v) {
        if (fragment != null) {
            fragment.start(CommentDetailFragment.newInstance(data.getUid()));
        }
    }


    private void onNicknameClick(AnswerInfoVo data, View v) {
        if (fragment != null) {
            fragment.start(CommentDetailFragment.newInstance(data.getUid()));
        }
    }

    /**
     * likeCountView is passed so QaDetailFragment can update the counter in place. With any other
     * host the tap does nothing.
     */
    private void onLikeClick(AnswerViewHolder holder, AnswerInfoVo data, View v) {
        if (fragment != null && fragment instanceof QaDetailFragment) {
            ((QaDetailFragment) fragment).likeAnswer(holder.likeCountView, data.getAid());
        }
    }


}
