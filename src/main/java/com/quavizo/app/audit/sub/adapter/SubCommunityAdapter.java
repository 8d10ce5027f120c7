/*
 * Binds one community feed entry into a list row: the game header with a follow toggle, the
 * comment body with likes, replies, date and up to three thumbnails, and the author's avatar and
 * nickname. bindItem reads the entry's game, comment and user parts separately and fills each
 * section only when that part is non-null. Follow taps and row taps go through the hosting
 * fragment held by the base binder. A follow change reaches SubCommunityFragment.onCommentChanged
 * with +1 or -1 after a login check, and a row tap opens CommentDetailFragment for the comment's
 * id. CommunityViewHolder looks up the views once, so bindItem only writes content into them.
 */
package com.quavizo.app.audit.sub.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.sub.SubCommunityFragment;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit.view.comment.CommentDetailFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

import java.util.List;

public class SubCommunityAdapter extends JumpItemBinder<SubCommunityDataVo.DataBean, ItemViewHolder> {
    public SubCommunityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        // Every row is inflated from this layout, so it must contain each id that
        // CommunityViewHolder looks up.
        return R.layout.audit_sub_item_sub_community;
    }

    @Override
    public CommunityViewHolder createViewHolder(View holderView) {
        return new CommunityViewHolder(holderView);
    }

    @Override
    protected void bindItem(ItemViewHolder baseHolder, final SubCommunityDataVo.DataBean data) {
        // Holders are typed as the base ItemViewHolder, so this downcast relies on
        // createViewHolder always producing a CommunityViewHolder.
        CommunityViewHolder holder = (CommunityViewHolder) baseHolder;



        final SubCommunityDataVo.SubGameInfoVo gameInfoVo = data.getGame_info();
        if (gameInfoVo != null) {
            ImageLoader.loadImage(context, gameInfoVo.getGameicon(), holder.gameIcon);
            holder.gameName.setText("#" + gameInfoVo.getGamename());

            // Builds "genre·count" followed by the suffix text, and records where the count starts
            // and ends so that only the count is coloured; for example, genre "RPG" and count 120
            // give start 4 and end 7, so the span covers exactly "120".
            StringBuilder buffer = new StringBuilder();
            buffer.append(gameInfoVo.getGenre_str());
            buffer.append("·");

            int start = buffer.length();
            buffer.append(gameInfoVo.getPlay_count());
            int end = buffer.length();

            buffer.append("人玩过");

            SpannableString spannableString = new SpannableString(buffer.toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff0000));
            // The flag marks the half-open range [start, end); the string is never edited
            // afterwards, so only the count characters turn red.
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.gameDetail.setText(spannableString);

            // Only the value 1 counts as followed; any other value shows the follow state. Both
            // branches build the same pill shape and differ only in colour, label and the handler
            // the tap calls, so the button matches the flag of the item just bound.
            if(gameInfoVo.getUser_followed()==1){
                GradientDrawable drawable = new GradientDrawable();
                // The radius is 24 dp and the stroke is 1 dp, both scaled by screen density; at
                // density 2.75 that is a 66 px radius and a stroke of (int) 2.75 = 2 px, because
                // the cast truncates.
                drawable.setCornerRadius(ScreenUtils.getDensity(context) * 24f);
                int strokeWidth = (int) (1f * ScreenUtils.getDensity(context));
                drawable.setStroke(strokeWidth, ContextCompat.getColor(context, R.color.color_333333));
                holder.followButton.setBackgroundDrawable(drawable);
                holder.followButton.setText("已关注");
                holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                holder.followButton.setOnClickListener(v -> {
                    unfollowGame(gameInfoVo,v);
                });
            }else {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(ScreenUtils.getDensity(context) * 24f);
                int strokeWidth = (int) (1f * ScreenUtils.getDensity(context));
                drawable.setStroke(strokeWidth, ContextCompat.getColor(context, R.color.color_ff5400));
                holder.followButton.setBackgroundDrawable(drawable);
                holder.followButton.setText("关注");
                holder.followButton.setTextColor(ContextCompat.getColor(context, R.color.color_ff5400));
                holder.followButton.setOnClickListener(v -> {
                    followGame(gameInfoVo,v);
                });
            }
        }

        final SubCommunityDataVo.SubCommentInfoVo commentInfo = data.getComment_info();
        if (commentInfo != null) {
            //评论内容
            holder.commentContent.setText(commentInfo.getContent());

            // The counts are turned into strings first, because passing a bare int to setText
            // would be read as a string resource id.
            holder.likeCount.setText(String.valueOf(commentInfo.getLike_count()));
            holder.replyCount.setText(String.valueOf(commentInfo.getReply_count()));

            // Only me_like == 1 shows the selected praise icon; every other value shows the plain
            // one.
            if(commentInfo.getMe_like() == 1){
                holder.prizeImage.setImageResource(R.mipmap.sub_audit_ic_comment_praise_select);
            }else {
                holder.prizeImage.setImageResource(R.mipmap.sub_audit_ic_comment_praise);
            }
            // comment_time holds seconds; multiplying by 1000L does the product in long
            // arithmetic, so values above 2,147,483 seconds don't overflow as they would with an
            // int 1000.
            holder.commentTime.setText(DateUtils.formatDate(commentInfo.getComment_time()*1000L,"yyyy-MM-dd"));

            List<AuditGameItemListVo.PicBean> picBeanList = commentInfo.getPic_list();
            // A null or empty list hides the whole picture strip.
            if (picBeanList != null && picBeanList.size() > 0) {
                holder.commentPicsLayout.setVisibility(View.VISIBLE);

                //初始化所有图片为不可见
                holder.pic1.setVisibility(View.GONE);
                holder.pic2.setVisibility(View.GONE);
                holder.pic3Layout.setVisibility(View.GONE);
                holder.picShadow.setVisibility(View.GONE);

                // Pictures are revealed cumulatively after the reset above. With 2 pictures, pic1
                // and pic2 show while pic3Layout and the shadow stay hidden. The reset matters
                // because a reused holder may have shown more pictures for an earlier item.
                if (picBeanList.size() >= 1) {
                    holder.pic1.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, picBeanList.get(0).getPic_path(), holder.pic1, R.mipmap.ic_placeholder);
                }
                if (picBeanList.size() >= 2) {
                    holder.pic2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, picBeanList.get(1).getPic_path(), holder.pic2, R.mipmap.ic_placeholder);
                }
                if (picBeanList.size() >= 3) {
                    holder.pic3Layout.setVisibility(View.VISIBLE);
                    holder.pic3.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, picBeanList.get(2).getPic_path(), holder.pic3, R.mipmap.ic_placeholder);

                    // Past three pictures, the overlay shows how many are left out; 5 pictures
                    // give "+2".
                    if (picBeanList.size() > 3) {
                        holder.picShadow.setVisibility(View.VISIBLE);
                        holder.morePicCount.setText("+"+(picBeanList.size() - 3));
                    }
                }
            } else {
                holder.commentPicsLayout.setVisibility(View.GONE);
            }
        }

        SubCommunityDataVo.SubUserInfoVo userInfoVo = data.getUser_info();
        if (userInfoVo != null) {
            // Loads the avatar as a circle, with R.mipmap.ic_user_login shown as the placeholder.
            ImageLoader.loadCircleImage(context, userInfoVo.getUser_icon(), holder.userImage,R.mipmap.ic_user_login);
            //用户昵称
            holder.userNickname.setText(userInfoVo.getUser_nickname());
        }

        // The listener is attached even when comment_info is null; openComment then does nothing,
        // so tapping such a row has no effect.
        holder.rootView.setOnClickListener(v -> {
            openComment(commentInfo,v);
        });
    }

    private void unfollowGame(SubCommunityDataVo.SubGameInfoVo gameInfoVo,View v){
        // Needs the base binder's fragment to be set and checkLogin() to return true. The change
        // is forwarded only when that fragment is a SubCommunityFragment, keyed by game id with -1
        // for an unfollow.
        if (fragment != null && fragment.checkLogin()) {
            if(fragment instanceof SubCommunityFragment){
                ((SubCommunityFragment)fragment).onCommentChanged(gameInfoVo.getGameid(),-1);
            }
        }
    }

    private void followGame(SubCommunityDataVo.SubGameInfoVo gameInfoVo,View v){
        // Uses the same checks as unfollowGame but sends +1.
        if (fragment != null && fragment.checkLogin()) {
            if(fragment instanceof SubCommunityFragment){
                ((SubCommunityFragment)fragment).onCommentChanged(gameInfoVo.getGameid(),1);
            }
        }
    }

    private void openComment(SubCommunityDataVo.SubCommentInfoVo commentInfo,View v){
        if (fragment != null && commentInfo != null) {
            // The comment id is converted to a string before it is passed to
            // CommentDetailFragment.
            fragment.start(CommentDetailFragment.newInstance(String.valueOf(commentInfo.getCid())));
        }
    }

    public class CommunityViewHolder extends ItemViewHolder {
        private LinearLayout rootView;
        private AppCompatImageView gameIcon;
        private AppCompatTextView gameName;
        private AppCompatTextView gameDetail;
        private AppCompatTextView followButton;
        private AppCompatTextView commentContent;
        private LinearLayout commentPicsLayout;
        private ImageView pic1;
        private ImageView pic2;
        private FrameLayout pic3Layout;
        private ImageView pic3;
        private FrameLayout picShadow;
        private TextView morePicCount;
        private AppCompatImageView userImage;
        private AppCompatTextView userNickname;
        private AppCompatImageView prizeImage;
        private AppCompatTextView likeCount;
        private AppCompatTextView replyCount;
        private AppCompatTextView commentTime;

        /**
         * Resolves each view by id once when the holder is created, so every later bind only
         * assigns content.
         */
        public CommunityViewHolder(View itemView) {
            super(itemView);
            rootView = findView(R.id.rootView);
            gameIcon = findView(R.id.gameIconIV);
            gameName = findView(R.id.tv_game_name);
            gameDetail = findView(R.id.tv_game_detail);
            followButton = findView(R.id.tv_user_followed);
            commentContent = findView(R.id.tv_comment_content);
            commentPicsLayout = findView(R.id.ll_comment_pics);
            pic1 = findView(R.id.iv_comment_pic_1);
            pic2 = findView(R.id.iv_comment_pic_2);
            pic3Layout = findView(R.id.fl_comment_pic_3);
            pic3 = findView(R.id.iv_comment_pic_3);
            picShadow = findView(R.id.fl_comment_pic_shadow);
            morePicCount = findView(R.id.tv_more_comment_pic);
            userImage = findView(R.id.iv_user_image);
            userNickname = findView(R.id.tv_user_nickname);
            prizeImage = findView(R.id.iv_comment_prize);
            likeCount = findView(R.id.tv_comment_like_count);
            replyCount = findView(R.id.tv_comment_reply_count);
            commentTime = findView(R.id.tv_comment_time);
        }
    }

}
