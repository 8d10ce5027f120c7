/*
 * Binds one of the user's own comments into a comment-center row: game icon, name and genre,
 * content, like and reply counts, reward points, up to three thumbnails with a "+N" overlay, and a
 * review-state overlay. bindFragment reads a second fragment from the row view's tag, which only
 * the like action uses; every other action goes through the inherited fragment field, and both are
 * null-checked. The verify status decides between a masked row with the failure reason and most
 * controls disabled through setHolderEnabled, or a normal row. Every thumbnail tap and the
 * overflow overlay end in previewPics, which opens a preview of all high-resolution paths at a
 * given index.
 */
package com.quavizo.app.core.view.comment.item;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.view.comment.ContentDetailFragment;
import com.quavizo.app.core.view.comment.UserCommentFragment;
import com.quavizo.app.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserCommentCenterAdapter extends LayoutItemBinder {

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // The holder cast holds because createViewHolder always builds a UserCommentHolder.
        bindComment((UserCommentHolder) holder, (CommentInfoVo.DataBean) item);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    /**
     * Pixels per dp, read once in the constructor; used for the reason box's corner radius and
     * stroke width.
     */
    private float density;

    public UserCommentCenterAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(context);
    }

    /**
     * Set from the tag_sub_fragment view tag when bindFragment runs; onReplyLike is its only user.
     */
    private BaseFragment subFragment;

    @Override
    protected void bindFragment(View view) {
        super.bindFragment(view);
        // A missing tag leaves this null, which turns likes into a no-op; a tag of another type
        // makes the cast throw.
        subFragment = (BaseFragment) view.getTag(R.id.tag_sub_fragment);
    }

    public UserCommentHolder createHolder(View view) {
        return new UserCommentHolder(view);
    }

    protected void bindComment(UserCommentHolder holder, CommentInfoVo.DataBean data) {
        //游戏信息
        ImageLoader.loadPortrait(context, data.getGameicon(), holder.portraitImage);
        holder.nicknameText.setText(data.getGamename());
        //游戏类型
        holder.timeText.setText(data.getGenre_str());
        //内容
        holder.contentText.setText(data.getContent());
        //点赞
        holder.likeText.setText(String.valueOf(data.getLike_count()));
        //评论
        holder.commentsText.setText(String.valueOf(data.getReply_count()));
        //积分
        if (data.getReward_integral() > 0) {
            holder.integralOutsideLayout.setVisibility(View.VISIBLE);
            holder.integralText.setText("" + String.valueOf(data.getReward_integral()));
        } else {
            holder.integralOutsideLayout.setVisibility(View.GONE);
        }

        //点赞
        if (data.getMe_like() == 1) {
            holder.likeText.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                    .getDrawable(R.mipmap.ic_new_game_comment_like_select), null, null, null);
            holder.likeText.setEnabled(false);
        } else {
            holder.likeText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                    .getDrawable(R.mipmap.ic_user_praise), null, null, null);
            holder.likeText.setEnabled(true);
        }

        //图片
        List<CommentInfoVo.PicInfoVo> pics = data.getPics();
        // All slots are hidden first and then shown by count, so a recycled row drops extra
        // images. With five pictures, slots one to three are shown and the overlay reads "+2";
        // with two, only the first two slots are visible.
        if (pics != null && pics.size() > 0) {
            holder.picsLayout.setVisibility(View.VISIBLE);

            holder.pic1Image.setVisibility(View.GONE);
            holder.pic2Image.setVisibility(View.GONE);
            holder.pic3Layout.setVisibility(View.GONE);
            holder.picShadowLayout.setVisibility(View.GONE);
            if (pics.size() >= 1) {
                holder.pic1Image.setVisibility(View.VISIBLE);
                ImageLoader.load(context, pics.get(0).getPic_path(), holder.pic1Image);
            }
            if (pics.size() >= 2) {
                holder.pic2Image.setVisibility(View.VISIBLE);
                ImageLoader.load(context, pics.get(1).getPic_path(), holder.pic2Image);
            }
            if (pics.size() >= 3) {
                holder.pic3Layout.setVisibility(View.VISIBLE);
                holder.pic3Image.setVisibility(View.VISIBLE);
                ImageLoader.load(context, pics.get(2).getPic_path(), holder.pic3Image);

                if (pics.size() > 3) {
                    holder.picShadowLayout.setVisibility(View.VISIBLE);
                    holder.morePicText.setText("+" + String.valueOf(pics.size() - 3));
                }
            }
        } else {
            holder.picsLayout.setVisibility(View.GONE);
        }

        // Both views stay hidden for every record this binder shows.
        holder.replyLayout.setVisibility(View.GONE);
        holder.commentingText.setVisibility(View.GONE);

        // Only -1 counts as failing review; every other status is shown as a normal row. The
        // bottom bar is made INVISIBLE rather than GONE, so it keeps its space under the mask.
        if (data.getVerify_status() == -1) {
            //未过审
            holder.notApprovedMaskLayout.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.INVISIBLE);
            holder.prizeIcon.setVisibility(View.VISIBLE);
            holder.prizeIcon.setImageResource(R.mipmap.img_comment_not_approved);
            setHolderEnabled(holder, false);

            holder.notApprovedLayout.setVisibility(View.VISIBLE);

            holder.reasonText.setText(data.getFail_reason());

            //设置 reasonText 背景
            GradientDrawable mDrawable = new GradientDrawable();
            // Corner radius is 5 dp and stroke 0.8 dp, truncated to whole pixels, e.g. 0.8 at
            // density 3 gives 2 px and at density 1 gives 0.
            mDrawable.setCornerRadius(density * 5);
            mDrawable.setColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
            mDrawable.setStroke((int) (density * 0.8), ContextCompat.getColor(context, R.color.color_11a8ff));
            holder.reasonText.setBackground(mDrawable);

            //根据修改次数显示
            if (data.getModify_count() >= 3) {
                holder.commitModifyText.setVisibility(View.GONE);
            } else {
                holder.commitModifyText.setVisibility(View.VISIBLE);
            }
            holder.commitModifyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.commitModifyText.setVisibility(View.INVISIBLE);
            holder.commitModifyText.setOnClickListener((v) -> onCommitModifyClick(v));
            // In the failed state, tapping this label asks the fragment for the not-approved tip.
            holder.notApprovedText.setOnClickListener((v) -> onModifyClick(v));
        } else {
            //已过审
            holder.notApprovedMaskLayout.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.prizeIcon.setVisibility(View.GONE);

            holder.notApprovedLayout.setVisibility(View.GONE);
            setHolderEnabled(holder, true);
        }

        // Listeners are set on every bind whatever the state; the views setHolderEnabled disabled
        // deliver no clicks, so in a masked row only the still-enabled ones respond.
        holder.pic1Image.setOnClickListener((v) -> onPicOneClick(data, v));
        holder.pic2Image.setOnClickListener((v) -> onPicTwoClick(data, v));
        holder.pic3Image.setOnClickListener((v) -> onPicThreeClick(data, v));
        holder.picShadowLayout.setOnClickListener((v) -> onPicMoreClick(data, v));
        holder.commentInfoLayout.setOnClickListener((v) -> onReplyInfoClick(data, v));
        holder.contentText.setOnClickListener((v) -> onNotApprovedTextClick(data, v));
        holder.commentsText.setOnClickListener((v) -> onCommentsClick(data, v));
        holder.timeText.setOnClickListener((v) -> onGameNameClick(data, v));
        holder.portraitImage.setOnClickListener((v) -> onGameIconClick(data, v));
        holder.nicknameText.setOnClickListener((v) -> onGameNameTextClick(data, v));
        holder.likeText.setOnClickListener((v) -> onLikeClick(data, v));
        holder.prizeIcon.setOnClickListener((v) -> onPrizeClick(v));
        holder.integralOutsideLayout.setOnClickListener((v) -> onIntegralClick(v));
    }

    private void onModifyClick(View v) {
        if (fragment != null) {
            fragment.showNotApprovedTip();
        }
    }

    private static void onCommitModifyClick(View v) {

    }

    private void onPicOneClick(CommentInfoVo.DataBean data, View v) {
        previewPics(data.getPics(), 0);
    }

    private void onPicTwoClick(CommentInfoVo.DataBean data, View v) {
        previewPics(data.getPics(), 1);
    }

    private void onPicThreeClick(CommentInfoVo.DataBean data, View v) {
        previewPics(data.getPics(), 2);
    }

    /**
     * The "+N" overlay sits on the third slot, so it opens the preview at the same index, 2, as
     * that thumbnail.
     */
    private void onPicMoreClick(CommentInfoVo.DataBean data, View v) {
        previewPics(data.getPics(), 2);
    }

    private void onReplyInfoClick(CommentInfoVo.DataBean data, View v) {
        // Tapping the content block, the content text or the reply count opens the same comment
        // detail, keyed by cid.
        openCommentDetail(data.getCid());
    }

    private void onNotApprovedTextClick(CommentInfoVo.DataBean data, View v) {
        openCommentDetail(data.getCid());
    }

    private void onCommentsClick(CommentInfoVo.DataBean data, View v) {
        openCommentDetail(data.getCid());
    }

    private void onGameNameClick(CommentInfoVo.DataBean data, View v) {
        // The genre text, the icon and the name all open the game page with the same id and type.
        openGamePage(data.getGameid(), data.getGame_type());
    }

    private void onGameIconClick(CommentInfoVo.DataBean data, View v) {
        openGamePage(data.getGameid(), data.getGame_type());
    }

    private void onGameNameTextClick(CommentInfoVo.DataBean data, View v) {
        openGamePage(data.getGameid(), data.getGame_type());
    }

    private void onLikeClick(CommentInfoVo.DataBean data, View v) {
        onReplyLike(data.getCid());
    }

    /**
     * The prize badge and the reward badge both open the reward rules.
     */
    private void onPrizeClick(View v) {
        onCommentClick();
    }

    private void onIntegralClick(View v) {
        onCommentClick();
    }

    /**
     * The like view is left out, since its enabled state follows the like flag alone.
     */
    private void setHolderEnabled(UserCommentHolder holder, boolean enabled) {
        holder.commentInfoLayout.setEnabled(enabled);
        holder.contentText.setEnabled(enabled);
        holder.commentsText.setEnabled(enabled);
        holder.nicknameText.setEnabled(enabled);
        holder.timeText.setEnabled(enabled);
        holder.prizeIcon.setEnabled(enabled);
        holder.pic1Image.setEnabled(enabled);
        holder.pic2Image.setEnabled(enabled);
        holder.pic3Image.setEnabled(enabled);
        holder.picShadowLayout.setEnabled(enabled);
    }


    private void openGamePage(int gameId, int gameType) {
        if (fragment != null) {
            fragment.openGameDetail(gameId, gameType);
        }
    }

    private void openCommentDetail(int cid) {
        if (fragment != null) {
            fragment.start(ContentDetailFragment.newInstance(cid));
        }
    }

    private void onCommentClick() {
        if (fragment != null) {
            fragment.showRewardRule();
        }
    }

    /**
     * A like needs a logged-in user on the main fragment and a sub-fragment that is a
     * UserCommentFragment; if either check fails the tap does nothing.
     */
    private void onReplyLike(int replyId) {
        if (fragment != null && fragment.checkLogin()) {
            if (subFragment != null && subFragment instanceof UserCommentFragment) {
                ((UserCommentFragment) subFragment).likeComment(replyId);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_comment_center;
    }

    /**
     * Available to callers outside the binder as well; a null list returns early. The index is a
     * position in the full list, so pictures past the third stay reachable by swiping in the
     * preview.
     */
    public void previewPics(List<CommentInfoVo.PicInfoVo> pics, int position) {
        if (pics == null) {
            return;
        }

        ArrayList<Image> imgList = new ArrayList<>();
        for (CommentInfoVo.PicInfoVo data : pics) {
            Image image = new Image();
            image.setType(1);
            image.setPath(data.getHigh_pic_path());
            imgList.add(image);
        }

        if (fragment != null) {
            PreviewActivity.openActivity(fragment.getActivity(), imgList, true, position, true);
        }
    }

    /**
     * Views are looked up once per row; bindComment only fills them.
     */
    public class UserCommentHolder extends ItemViewHolder {
        private FrameLayout rootView;
        private ImageView prizeIcon;
        private ImageView portraitImage;
        private TextView nicknameText;
        private TextView timeText;
        private TextView commentingText;
        private FrameLayout integralOutsideLayout;

        private LinearLayout commentInfoLayout;
        private TextView contentText;
        private LinearLayout picsLayout;
        private ImageView pic1Image;
        private ImageView pic2Image;
        private FrameLayout pic3Layout;
        private ImageView pic3Image;
        private FrameLayout picShadowLayout;
        private TextView morePicText;
        private FrameLayout replyLayout;
        private LinearLayout replyListLayout;
        private FrameLayout bottomLayout;

        private FrameLayout notApprovedMaskLayout;
        private FrameLayout reasonLayout;
        private TextView reasonText;
        private FrameLayout notApprovedLayout;
        private TextView commitModifyText;
        private TextView notApprovedText;
        private TextView commentsText;
        private TextView likeText;
        private FrameLayout integralAllLayout;
        private TextView integralText;

        public UserCommentHolder(View itemView) {
            super(itemView);
            rootView = findView(R.id.fl_rootView);
            prizeIcon = findView(R.id.iv_comment_prize);
            portraitImage = findView(R.id.civ_portrait);
            nicknameText = findView(R.id.tv_user_nickname);
            // The name style is set once here rather than on every bind, since it never depends on
            // the record.
            nicknameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            nicknameText.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
            timeText = findView(R.id.tv_time);
            commentingText = findView(R.id.tv_comment_ing);
            integralOutsideLayout = findView(R.id.fl_comment_integral_outside);

            commentInfoLayout = findView(R.id.ll_comment_info);
            contentText = findView(R.id.tv_comment_content);
            picsLayout = findView(R.id.ll_comment_pics);
            pic1Image = findView(R.id.iv_comment_pic_1);
            pic2Image = findView(R.id.iv_comment_pic_2);
            pic3Layout = findView(R.id.fl_comment_pic_3);
            pic3Image = findView(R.id.iv_comment_pic_3);
            picShadowLayout = findView(R.id.fl_comment_pic_shadow);
            morePicText = findView(R.id.tv_more_comment_pic);
            replyLayout = findView(R.id.fl_comment_reply);
            replyListLayout = findView(R.id.ll_reply_list);
            bottomLayout = findView(R.id.fl_comment_bottom);

            notApprovedMaskLayout = findView(R.id.fl_not_approved_mask_layer);
            reasonLayout = findView(R.id.ll_comment_reason);
            reasonText = findView(R.id.tv_comment_reason);
            notApprovedLayout = findView(R.id.fl_comment_not_approved);
            commitModifyText = findView(R.id.tv_commit_modify);
            notApprovedText = findView(R.id.tv_not_approved);
            commentsText = findView(R.id.tv_comments);
            likeText = findView(R.id.tv_comment_like);
            integralAllLayout = findView(R.id.fl_comment_integral_all);
            integralText = findView(R.id.tv_comment_integral);

        }
    }
}
