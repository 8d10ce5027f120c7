/*
 * Binds AuditComment records to comment rows. Each row shows the avatar, nickname, release time,
 * like and reply counts, the text, and up to three pictures with a "+N" overlay for any extra
 * pictures. Taps on the info area, the reply count or the like count pass the comment id to a
 * CommentActionListener. Taps on any picture open PreviewActivity over that comment's full picture
 * list. A tap on the row itself goes to the base class's onItemClickListener with the adapter
 * position. getItemCount reports one slot beyond the comments, and getItemViewType leaves the last
 * slot to the base class when showFooter is set.
 */
package com.quavizo.app.audit.view.comment.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.widget.imageview.ClipRoundImageView;
import com.quavizo.app.widget.recycleview.CustomRecyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter {

    private Activity activity;

    /**
     * The list is held by reference, and getItemCount reads its size on every call.
     */
    private List<AuditComment> comments;
    private CommentActionListener listener;

    public CommentAdapter(Activity activity, List<AuditComment> comments,
                          CommentActionListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes position is a valid index into comments. The extra slot counted by getItemCount
        // has no entry here.
        final AuditComment comment = comments.get(position);
        CommentViewHolder h = (CommentViewHolder) holder;
        // load portrait view
        ImageLoader.loadPortrait(activity, comment.getUser_icon(), h.portraitView,
                R.mipmap.ic_user_login);
        h.nicknameView.setText(comment.getUser_nickname());
        try {
            // release_time is a string of seconds, converted to milliseconds. For example, "120"
            // becomes 120000. A null or non-numeric value throws, the exception is caught, and
            // timeView keeps whatever text it already had.
            long millisecond = Long.parseLong(comment.getRelease_time()) * 1000;
            h.timeView.setText(DateUtils.format(millisecond, ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        h.likeCountView.setText(String.valueOf(comment.getLike_count()));
        h.replyCountView.setText(String.valueOf(comment.getReply_count()));
        // A me_like of 1 means the current user has already liked the comment. The count turns
        // orange, shows the selected icon and is disabled so it cannot be liked again. Both
        // branches set every property because holders are reused.
        if (comment.getMe_like() == 1) {
            h.likeCountView.setTextColor(ResourceUtils.getColor(R.color.color_ff8f19));
            Drawable drawableLeft = ResourceUtils.getResources().getDrawable(
                    R.mipmap.ic_new_game_comment_like_select);
            h.likeCountView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            h.likeCountView.setEnabled(false);
        } else {
            h.likeCountView.setTextColor(ResourceUtils.getColor(R.color.color_999999));
            Drawable drawableLeft = ResourceUtils.getResources().getDrawable(
                    R.mipmap.ic_new_game_comment_like);
            h.likeCountView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            h.likeCountView.setEnabled(true);
        }
        h.contentView.setText(comment.getContent());
        List<AuditGameItemListVo.PicBean> pic_list = comment.pic_list;
        // All picture views are hidden first, so a reused row never keeps another comment's
        // pictures. Then each view is shown only if its index exists in the list.
        if (pic_list != null && pic_list.size() > 0) {
            h.picsLayout.setVisibility(View.VISIBLE);
            //init
            h.pic1View.setVisibility(View.GONE);
            h.pic2View.setVisibility(View.GONE);
            h.pic3Layout.setVisibility(View.GONE);
            h.morePicLayout.setVisibility(View.GONE);
            if (pic_list.size() >= 1) {
                h.pic1View.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, pic_list.get(0).getPic_path(),
                        h.pic1View, R.mipmap.ic_placeholder);
            }
            if (pic_list.size() >= 2) {
                h.pic2View.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, pic_list.get(1).getPic_path(),
                        h.pic2View, R.mipmap.ic_placeholder);
            }
            if (pic_list.size() >= 3) {
                h.pic3Layout.setVisibility(View.VISIBLE);
                h.pic3View.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, pic_list.get(2).getPic_path(),
                        h.pic3View, R.mipmap.ic_placeholder);
                // The overlay counts the pictures that are not shown. With 5 pictures, three are
                // displayed and the overlay reads "2".
                if (pic_list.size() > 3) {
                    h.morePicLayout.setVisibility(View.VISIBLE);
                    h.morePicCountView.setText(((pic_list.size() - 3) + ""));
                }
            }
        } else {
            h.picsLayout.setVisibility(View.GONE);
        }
        //点击事件
        h.commentInfoLayout.setOnClickListener(v -> onInfoClick(comment, v));
        h.replyCountView.setOnClickListener(v -> onReplyClick(comment, v));
        h.likeCountView.setOnClickListener(v -> onLikeClick(comment, v));

        h.pic1View.setOnClickListener(v -> onFirstPicClick(comment, v));
        h.pic2View.setOnClickListener(v -> onSecondPicClick(comment, v));
        h.pic3View.setOnClickListener(v -> onThirdPicClick(comment, v));
        h.morePicLayout.setOnClickListener(v -> onMorePicClick(comment, v));
    }

    private void onInfoClick(AuditComment comment, View v) {
        listener.onDetail(comment.getCid());
    }

    private void onReplyClick(AuditComment comment, View v) {
        listener.onReply(comment.getCid());
    }

    private void onLikeClick(AuditComment comment, View v) {
        listener.onLike(comment.getCid());
    }

    private void onFirstPicClick(AuditComment comment, View v) {
        openPreview(comment.pic_list, 0);
    }

    private void onSecondPicClick(AuditComment comment, View v) {
        openPreview(comment.pic_list, 1);
    }

    private void onThirdPicClick(AuditComment comment, View v) {
        openPreview(comment.pic_list, 2);
    }

    private void onMorePicClick(AuditComment comment, View v) {
        // The "+N" overlay sits over the third picture, so the preview opens at index 2, the same
        // as tapping that picture.
        openPreview(comment.pic_list, 2);
    }

    /**
     * Builds the preview list from every picture in the comment, not just the three shown. Each
     * uses pic_path as its path and high_pic_path as its url. A null list opens nothing.
     */
    private void openPreview(List<AuditGameItemListVo.PicBean> pic_list, int picIndex) {
        if (pic_list == null) {
            return;
        }
        ArrayList<Image> images = new ArrayList<>();
        for (AuditGameItemListVo.PicBean pic :
                pic_list) {
            com.donkingliang.imageselector.entry.Image image = new Image();
            image.setType(1);
            image.setPath( pic.getPic_path());
            image.setUrl( pic.getHigh_pic_path());
            images.add(image);
        }
        PreviewActivity.openActivity(activity, (ArrayList<Image>) images, true, picIndex, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audit_comment_item, parent, false);
        // Makes the row fill the width and wrap its height, whatever the inflated layout's root
        // specified.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new CommentViewHolder(view);
    }

    /**
     * Every position gets its own view type, except the last slot when showFooter is set. Holders
     * are therefore reused only for the same position, and onCreateItemHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        if (showFooter) {
            if (position == getItemCount() - 1) {
                return super.getItemViewType(position);
            } else {
                return position;
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // Always one more than comments.size(), so an empty list still reports 1.
        return comments.size() + 1;
    }

    /**
     * Finds all child views once. Clicks on the root view are passed on as the current adapter
     * position.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        public View rootView;

        private ClipRoundImageView portraitView;//头像
        private TextView nicknameView;// 用户名称
        private TextView timeView;// 评论时间

        private LinearLayout commentInfoLayout;// 点击布局
        private TextView contentView;// 评论内容

        private LinearLayout picsLayout;// 图片布局
        private ImageView pic1View;
        private ImageView pic2View;
        private FrameLayout pic3Layout;
        private ImageView pic3View;
        private FrameLayout morePicLayout;
        private TextView morePicCountView;

        private TextView replyCountView;// 回复数量
        private TextView likeCountView;// 点赞数量

        public CommentViewHolder(View view) {
            super(view);
            this.rootView = view;
            rootView.setOnClickListener(this);

            portraitView = view.findViewById(R.id.civ_portrait);
            nicknameView = view.findViewById(R.id.tv_user_nickname);
            timeView = view.findViewById(R.id.tv_time);
            commentInfoLayout = view.findViewById(R.id.ll_comment_info);
            contentView = view.findViewById(R.id.tv_comment_content);
            picsLayout = view.findViewById(R.id.ll_comment_pics);
            pic1View = view.findViewById(R.id.iv_comment_pic_1);
            pic2View = view.findViewById(R.id.iv_comment_pic_2);
            pic3Layout = view.findViewById(R.id.fl_comment_pic_3);
            pic3View = view.findViewById(R.id.iv_comment_pic_3);
            morePicLayout = view.findViewById(R.id.fl_comment_pic_shadow);
            morePicCountView = view.findViewById(R.id.tv_more_comment_pic);
            replyCountView = view.findViewById(R.id.tv_comments);
            likeCountView = view.findViewById(R.id.tv_comment_like);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                // detached or pending an update. That value is passed on unchanged.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }


    /**
     * 评论操作监听器
     */
    public interface CommentActionListener {
        /**
         * 点赞
         *
         * @param commentId 评论ID
         */
        void onLike(String commentId);

        /**
         * 消息回复详情
         *
         * @param commentId 评论ID
         */
        void onDetail(String commentId);

        /**
         * 更多回复
         *
         * @param commentId 评论ID
         */
        void onReply(String commentId);
    }

}
