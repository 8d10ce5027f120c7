/*
 * Binds one comment card in a user's comment center list from an AuditCommentInfoVo.DataBean. It
 * fills the game icon and name, genre text, content, and like and reply counts, and adds an
 * optional reward badge, up to three picture thumbnails and, for rejected comments, a
 * review-failure overlay. bind sets each optional piece in both its shown and hidden branches
 * because holders are reused, then attaches click listeners. These route to the host fragment for
 * game detail, reward rules, picture preview and the failure tip. Likes go to an inner fragment
 * read from the view's tag in bindFragment. Each action that reaches the host fragment first
 * checks that it is not null.
 */
package com.quavizo.app.audit2.view.item;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.douqugflsy.game.R;
import com.quavizo.app.audit2.data.community.AuditCommentInfoVo;
import com.quavizo.app.audit2.view.fragment.UserCommentListFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AuditCommentCenterAdapter extends LayoutItemBinder {

    /**
     * Display density, read once in the constructor and multiplied into the pixel corner radii and
     * stroke widths built in bind. At 3.0, for example, a radius of 4 becomes 12 px and a 0.8
     * stroke becomes (int) 2.4 = 2 px.
     */
    private float density;

    /**
     * Inner fragment taken from the view tag in bindFragment. Likes reach it only when it is a
     * UserCommentListFragment; null or any other type drops them.
     */
    private BaseFragment subFragment;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object o) {
        // An item that is not an AuditCommentInfoVo.DataBean, or a holder that is not a
        // CommentHolder, throws ClassCastException here.
        bind((CommentHolder) holder, (AuditCommentInfoVo.DataBean) o);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return buildHolder(view);
    }

    public AuditCommentCenterAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(context);
    }

    @Override
    protected void bindFragment(View view) {
        super.bindFragment(view);
        // A missing tag yields null, which refreshListItem tolerates; a tag holding something
        // other than a BaseFragment makes this cast throw.
        subFragment = (BaseFragment) view.getTag(R.id.tag_sub_fragment);
    }

    public CommentHolder buildHolder(View view) {
        return new CommentHolder(view);
    }

    protected void bind(CommentHolder holder, AuditCommentInfoVo.DataBean data) {
        ImageLoader.loadIcon(context, data.getGameicon(), holder.portrait);
        holder.nickname.setText(data.getGamename());
        holder.timeText.setText(data.getGenre_str());
        holder.contentText.setText(data.getContent());
        holder.likeCount.setText(String.valueOf(data.getLike_count()));
        holder.replyCount.setText(String.valueOf(data.getReply_count()));
        // Only hq_status 2 shows the high-quality label; any other value hides it.
        holder.highQualityText.setVisibility(data.getHq_status() == 2 ? View.VISIBLE : View.GONE);
        // A reward of 0 or less hides the badge. A reward of 15, for example, shows "+15" in a box
        // with 4-unit rounded corners and an orange border.
        if (data.getReward_integral() > 0) {
            holder.integralOuter.setVisibility(View.VISIBLE);
            holder.integralText.setText("+" + (data.getReward_integral()));
            /*设置圆角和边框*/
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius((4 * density));
            drawable.setStroke(((int) (density * 0.8)), ContextCompat.getColor(context, R.color.color_ff8f19));
            holder.integralLayout.setBackground(drawable);
        } else {
            holder.integralOuter.setVisibility(View.GONE);
        }
        /*切换点赞*/
        if (data.getMe_like() == 1) {
            holder.likeCount.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
            holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_new_game_comment_like_select), null, null, null);
            holder.likeCount.setEnabled(false);
        } else {
            holder.likeCount.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            holder.likeCount.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_user_praise), null, null, null);
            holder.likeCount.setEnabled(true);
        }
        /*添加图片*/
        List<AuditCommentInfoVo.PicInfoVo> pics = data.getPics();
        // All slots are hidden first, so a recycled holder never keeps thumbnails from a longer
        // list, and each size threshold then reveals one more slot. With 5 pictures, for example,
        // pic1, pic2 and pic3 show, plus the shadow with "+2" (5 - 3).
        if (pics != null && pics.size() > 0) {
            holder.picsLayout.setVisibility(View.VISIBLE);
            holder.pic1.setVisibility(View.GONE);
            holder.pic2.setVisibility(View.GONE);
            holder.pic3Container.setVisibility(View.GONE);
            holder.picShadow.setVisibility(View.GONE);
            if (pics.size() >= 1) {
                holder.pic1.setVisibility(View.VISIBLE);
                AuditCommentInfoVo.PicInfoVo info = pics.get(0);
                ImageLoader.loadImage(context, info.getPic_path(), holder.pic1);
            }
            if (pics.size() >= 2) {
                holder.pic2.setVisibility(View.VISIBLE);
                AuditCommentInfoVo.PicInfoVo info = pics.get(1);
                ImageLoader.loadImage(context, info.getPic_path(), holder.pic2);
            }
            if (pics.size() >= 3) {
                holder.pic3Container.setVisibility(View.VISIBLE);
                holder.pic3.setVisibility(View.VISIBLE);
                AuditCommentInfoVo.PicInfoVo info = pics.get(2);
                ImageLoader.loadImage(context, info.getPic_path(), holder.pic3);
                if (pics.size() > 3) {
                    holder.picShadow.setVisibility(View.VISIBLE);
                    holder.morePicText.setText("+" + (pics.size() - 3));
                }
            }
        } else {
            holder.picsLayout.setVisibility(View.GONE);
        }
        // The reply area and the in-review text are hidden for every comment this binder shows.
        holder.replyContainer.setVisibility(View.GONE);
        holder.ingText.setVisibility(View.GONE);
        // verify_status -1 marks a rejected comment. The card is masked, the bottom bar keeps its
        // space but goes invisible, and a not-approved stamp appears in the prize icon. The
        // tappable views are disabled, and the failure reason appears in a white box with a blue
        // border.
        if (data.getVerify_status() == -1) {
            /*未通过*/
            holder.maskLayer.setVisibility(View.VISIBLE);
            holder.bottomBar.setVisibility(View.INVISIBLE);
            holder.prizeIcon.setVisibility(View.VISIBLE);
            holder.prizeIcon.setImageResource(R.mipmap.img_comment_not_approved);
            setInteractive(holder, false);
            holder.notApprovedLayer.setVisibility(View.VISIBLE);
            holder.reasonText.setText(data.getFail_reason());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius((5 * density));
            drawable.setColor(ContextCompat.getColor(context, com.allen.library.R.color.white));
            drawable.setStroke(((int) (density * 0.8)), ContextCompat.getColor(context, R.color.color_11a8ff));
            holder.reasonText.setBackground(drawable);
            if (data.getModify_count() >= 3) {
                holder.modifyButton.setVisibility(View.GONE);
            } else {
                holder.modifyButton.setVisibility(View.VISIBLE);
            }
            holder.modifyButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.modifyButton.setVisibility(View.INVISIBLE);
            holder.modifyButton.setOnClickListener(view -> ignoreClick(view));
            // Tapping the not-approved label asks the host fragment to show its explanation tip.
            holder.notApprovedButton.setOnClickListener(view -> onReviseClick(view));
        } else {
            // Any other status undoes the rejected-state mask, stamp, layer and disabled views,
            // since the holder may have shown a rejected comment before.
            holder.maskLayer.setVisibility(View.GONE);
            holder.bottomBar.setVisibility(View.VISIBLE);
            holder.prizeIcon.setVisibility(View.GONE);
            holder.notApprovedLayer.setVisibility(View.GONE);
            setInteractive(holder, true);
        }
        // Listeners are set on every bind so they capture the current item. Views disabled by
        // setInteractive(false) do not fire them.
        holder.pic1.setOnClickListener(view -> onFirstPicClick(data, view));
        holder.pic2.setOnClickListener(view -> onSecondPicClick(data, view));
        holder.pic3.setOnClickListener(view -> onThirdPicClick(data, view));
        // The shadow covering the third thumbnail opens the preview at index 2, the same start as
        // tapping the third picture.
        holder.picShadow.setOnClickListener(view -> onMorePicClick(data, view));
        holder.infoLayout.setOnClickListener(view -> onCommentInfoClick(data, view));
        holder.contentText.setOnClickListener(view -> onContentClick(data, view));
        holder.replyCount.setOnClickListener(view -> onReplyCountClick(data, view));
        holder.timeText.setOnClickListener(view -> onGenreClick(data, view));
        holder.portrait.setOnClickListener(view -> onPortraitClick(data, view));
        holder.nickname.setOnClickListener(view -> onNicknameClick(data, view));
        holder.likeCount.setOnClickListener(view -> onLikeClick(data, view));
        holder.prizeIcon.setOnClickListener(view -> onPrizeClick(view));
        holder.integralOuter.setOnClickListener(view -> onIntegralClick(view));
    }

    private void onReviseClick(View view) {
        if (fragment != null) {
            fragment.showNotApprovedTip();
        }
    }

    private void onFirstPicClick(AuditCommentInfoVo.DataBean data, View view) {
        previewPics(data.getPics(), 0);
    }

    private void onSecondPicClick(AuditCommentInfoVo.DataBean data, View view) {
        previewPics(data.getPics(), 1);
    }

    private void onThirdPicClick(AuditCommentInfoVo.DataBean data, View view) {
        previewPics(data.getPics(), 2);
    }

    private void onMorePicClick(AuditCommentInfoVo.DataBean data, View view) {
        previewPics(data.getPics(), 2);
    }

    private void onCommentInfoClick(AuditCommentInfoVo.DataBean data, View view) {
        dispatchPosition(data.getCid());
    }

    private void onContentClick(AuditCommentInfoVo.DataBean data, View view) {
        dispatchPosition(data.getCid());
    }

    private void onReplyCountClick(AuditCommentInfoVo.DataBean data, View view) {
        dispatchPosition(data.getCid());
    }

    private void onGenreClick(AuditCommentInfoVo.DataBean data, View view) {
        // Genre, portrait and nickname taps all go through navigate to the comment's game detail,
        // using its game id and type.
        navigate(data.getGameid(), data.getGame_type());
    }

    private void onPortraitClick(AuditCommentInfoVo.DataBean data, View view) {
        navigate(data.getGameid(), data.getGame_type());
    }

    private void onNicknameClick(AuditCommentInfoVo.DataBean data, View view) {
        navigate(data.getGameid(), data.getGame_type());
    }

    private void onLikeClick(AuditCommentInfoVo.DataBean data, View view) {
        // Likes the comment via the inner list fragment, passing the comment id.
        refreshListItem(data.getCid());
    }

    /**
     * The prize stamp and the reward badge both lead to the reward rules.
     */
    private void onPrizeClick(View view) {
        showRules();
    }

    private void onIntegralClick(View view) {
        showRules();
    }

    private static void ignoreClick(View view) {
    }

    private void dispatchPosition(int position) {
    }

    /**
     * Builds the preview from every picture, not only the three thumbnails, giving each Image type
     * 1 and the high-resolution path; position is the index to open at. A null list or a null host
     * fragment means no preview, while an empty list still reaches PreviewActivity.
     */
    public void previewPics(List<AuditCommentInfoVo.PicInfoVo> list, int position) {
        if (list == null) {
            return;
        }
        ArrayList<Image> images = new ArrayList<>();
        for (AuditCommentInfoVo.PicInfoVo info : list) {
            Image image = new Image();
            image.setType(1);
            image.setPath(info.getHigh_pic_path());
            images.add(image);
        }
        if (fragment != null) {
            PreviewActivity.openActivity(fragment.getActivity(), images, true, position, Boolean.valueOf(true));
        }
    }

    /**
     * Toggles the tappable views of the card together. The portrait and the like view are not in
     * this set; the like view's enabled state comes from me_like instead.
     */
    private void setInteractive(CommentHolder holder, boolean interactive) {
        holder.infoLayout.setEnabled(interactive);
        holder.contentText.setEnabled(interactive);
        holder.replyCount.setEnabled(interactive);
        holder.nickname.setEnabled(interactive);
        holder.timeText.setEnabled(interactive);
        holder.prizeIcon.setEnabled(interactive);
        holder.pic1.setEnabled(interactive);
        holder.pic2.setEnabled(interactive);
        holder.pic3.setEnabled(interactive);
        holder.picShadow.setEnabled(interactive);
    }

    /**
     * The game id and type go unchanged to the host fragment; the call is dropped while that
     * fragment is null.
     */
    private void navigate(int gameId, int gameType) {
        if (fragment != null) {
            fragment.goGameDetail(gameId, gameType);
        }
    }

    private void showRules() {
        if (fragment != null) {
            fragment.showRewardRule();
        }
    }

    /**
     * The value received is the comment id from onLikeClick, which reaches likeComment unchanged.
     */
    private void refreshListItem(int position) {
        // The login check runs before the inner fragment check, so it can prompt login even when
        // no like follows.
        if (fragment != null && fragment.checkLogin()) {
            if (subFragment != null && subFragment instanceof UserCommentListFragment) {
                // This local shadows the fragment field for the rest of the block.
                UserCommentListFragment fragment = ((UserCommentListFragment) (subFragment));
                fragment.likeComment(position);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_item_user_comment_center;
    }

    /**
     * Views are looked up in field initializers, which run after super(view) returns.
     */
    public class CommentHolder extends ItemViewHolder {

        private FrameLayout root = findView(R.id.fl_rootView);

        private ImageView prizeIcon = findView(R.id.iv_comment_prize);

        private ImageView portrait = findView(R.id.civ_portrait);

        private TextView nickname = findView(R.id.tv_user_nickname);

        private TextView timeText = findView(R.id.tv_time);

        private TextView ingText = findView(R.id.tv_comment_ing);

        private FrameLayout integralOuter = findView(R.id.fl_comment_integral_outside);

        private LinearLayout infoLayout = findView(R.id.ll_comment_info);

        private TextView contentText = findView(R.id.tv_comment_content);

        private LinearLayout picsLayout = findView(R.id.ll_comment_pics);

        private ImageView pic1 = findView(R.id.iv_comment_pic_1);

        private ImageView pic2 = findView(R.id.iv_comment_pic_2);

        private FrameLayout pic3Container = findView(R.id.fl_comment_pic_3);

        private ImageView pic3 = findView(R.id.iv_comment_pic_3);

        private FrameLayout picShadow = findView(R.id.fl_comment_pic_shadow);

        private TextView morePicText = findView(R.id.tv_more_comment_pic);

        private FrameLayout replyContainer = findView(R.id.fl_comment_reply);

        private LinearLayout replyList = findView(R.id.ll_reply_list);

        private FrameLayout bottomBar = findView(R.id.fl_comment_bottom);

        private FrameLayout maskLayer = findView(R.id.fl_not_approved_mask_layer);

        private FrameLayout reasonLayout = findView(R.id.ll_comment_reason);

        private TextView reasonText = findView(R.id.tv_comment_reason);

        private FrameLayout notApprovedLayer = findView(R.id.fl_comment_not_approved);

        private TextView modifyButton = findView(R.id.tv_commit_modify);

        private TextView notApprovedButton = findView(R.id.tv_not_approved);

        private TextView replyCount = findView(R.id.tv_comments);

        private TextView likeCount = findView(R.id.tv_comment_like);

        private FrameLayout integralAll = findView(R.id.fl_comment_integral_all);

        private LinearLayout integralLayout = findView(R.id.fl_comment_integral);

        private TextView integralText = findView(R.id.tv_comment_integral);

        private TextView highQualityText = findView(R.id.tv_high_quality_comment);

        public CommentHolder(View view) {
            super(view);
        }
    }
}
