/*
 * Binds one community post row from an AuditCommentVo. The row shows the poster's avatar and
 * nickname, a formatted release time, the game name as a "#" tag, the content, like and reply
 * counts, and up to three thumbnails with a "+N" overlay for the rest. Tapping the row opens
 * CommentDetailFragment for the post's cid through the host fragment, if one is attached. The
 * holder hides the time and game name when created; bind shows the game name again on each call
 * but leaves the time hidden.
 */
package com.quavizo.app.audit2.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.audit.view.comment.CommentDetailFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

import java.util.List;

public class AuditSubCommunityAdapter extends LayoutItemBinder {

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object o) {
        // A holder or item of another type makes these casts throw ClassCastException.
        bind((SubCommunityHolder) holder, (AuditCommentVo) o);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return buildHolder(view);
    }

    public AuditSubCommunityAdapter(Context context) {
        super(context);
    }

    public AuditSubCommunityAdapter.SubCommunityHolder buildHolder(View view) {
        return new AuditSubCommunityAdapter.SubCommunityHolder(view);
    }

    protected void bind(AuditSubCommunityAdapter.SubCommunityHolder holder, AuditCommentVo data) {
        AuditCommunityInfoVo user = data.getCommunity_info();
        // Without community_info the avatar and nickname are not touched.
        if (user != null) {
            ImageLoader.loadAvatar(context, user.getUser_icon(), holder.userImage, 
                    R.mipmap.ic_user_login);
            holder.nickname.setText(user.getUser_nickname());
        }
        try {
            // release_time is treated as a seconds string and scaled to milliseconds, so "120"
            // becomes 120000. A null or non-numeric value throws, the trace is printed, and the
            // time text is left unchanged.
            long time = Long.parseLong(data.getRelease_time()) * 1000L;
            holder.timeText.setText(DateUtils.formatDate(time, "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needed on every bind because the holder constructor hides this view.
        holder.gameName.setVisibility(View.VISIBLE);
        // A null or empty name clears the text so a recycled row keeps no old tag. Otherwise the
        // char '#' concatenates with the String, so a name X becomes "#X".
        if (!TextUtils.isEmpty(data.getGamename())) {
            holder.gameName.setText('#' + data.getGamename());
        } else {
            holder.gameName.setText("");
        }
        holder.contentText.setText(data.getContent());
        // The like text is filled in, but the view is hidden on every bind.
        holder.likeCount.setText("赞  " + String.valueOf(data.getLike_count()));
        holder.likeCount.setVisibility(View.GONE);
        holder.replyCount.setText("回复  " + String.valueOf(data.getReply_count()));
        /*添加图片*/
        List<AuditGameItemListVo.PicBean> pics = data.getPic_list();
        // Slots are hidden first and revealed by size, as in the comment center card. With 4
        // pictures, for example, three thumbnails show and the shadow reads "+1".
        if (pics != null && pics.size() > 0) {
            holder.picsLayout.setVisibility(View.VISIBLE);
            holder.pic1.setVisibility(View.GONE);
            holder.pic2.setVisibility(View.GONE);
            holder.pic3Container.setVisibility(View.GONE);
            holder.picShadow.setVisibility(View.GONE);
            if (pics.size() >= 1) {
                holder.pic1.setVisibility(View.VISIBLE);
                AuditGameItemListVo.PicBean info = pics.get(0);
                ImageLoader.loadImageWithPlaceholder(context, info.getPic_path(), holder.pic1, 
                        R.mipmap.ic_placeholder);
            }
            if (pics.size() >= 2) {
                holder.pic2.setVisibility(View.VISIBLE);
                AuditGameItemListVo.PicBean info = pics.get(1);
                ImageLoader.loadImageWithPlaceholder(context, info.getPic_path(), holder.pic2, 
                        R.mipmap.ic_placeholder);
            }
            if (pics.size() >= 3) {
                holder.pic3Container.setVisibility(View.VISIBLE);
                holder.pic3.setVisibility(View.VISIBLE);
                AuditGameItemListVo.PicBean info = pics.get(2);
                ImageLoader.loadImageWithPlaceholder(context, info.getPic_path(), holder.pic3, 
                        R.mipmap.ic_placeholder);
                if (pics.size() > 3) {
                    holder.picShadow.setVisibility(View.VISIBLE);
                    holder.morePicText.setText("+" + (pics.size() - 3));
                }
            }
        } else {
            holder.picsLayout.setVisibility(View.GONE);
        }
        // The root is the only view this binder gives a listener.
        holder.root.setOnClickListener(view -> onItemClick(data, view));
    }

    private void onItemClick(AuditCommentVo data, View view) {
        if (fragment != null) {
            // The first argument is the constant 1 and the cid is passed as a string; nothing
            // happens while the host fragment is null.
            fragment.startFragment(CommentDetailFragment.newInstance(1, String.valueOf(data.getCid())));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_sub_item_sub_community;
    }

    /**
     * Field initializers run after super(view) but before the rest of the constructor body, so
     * timeText and gameName already exist when the constructor hides them.
     */
    public class SubCommunityHolder extends ItemViewHolder {

        private LinearLayout root = findView(R.id.rootView);

        private AppCompatImageView gameIcon = findView(R.id.gameIconIV);

        private AppCompatTextView gameName = findView(R.id.tv_game_name);

        private AppCompatTextView gameDetail = findView(R.id.tv_game_detail);

        private AppCompatTextView followedText = findView(R.id.tv_user_followed);

        private AppCompatTextView contentText = findView(R.id.tv_comment_content);

        private LinearLayout picsLayout = findView(R.id.ll_comment_pics);

        private ImageView pic1 = findView(R.id.iv_comment_pic_1);

        private ImageView pic2 = findView(R.id.iv_comment_pic_2);

        private FrameLayout pic3Container = findView(R.id.fl_comment_pic_3);

        private ImageView pic3 = findView(R.id.iv_comment_pic_3);

        private FrameLayout picShadow = findView(R.id.fl_comment_pic_shadow);

        private TextView morePicText = findView(R.id.tv_more_comment_pic);

        private AppCompatImageView userImage = findView(R.id.iv_user_image);

        private AppCompatTextView nickname = findView(R.id.tv_user_nickname);

        private AppCompatImageView prizeIcon = findView(R.id.iv_comment_prize);

        private AppCompatTextView likeCount = findView(R.id.tv_comment_like_count);

        private AppCompatTextView replyCount = findView(R.id.tv_comment_reply_count);

        private AppCompatTextView timeText = findView(R.id.tv_comment_time);

        public SubCommunityHolder(View view) {
            super(view);
            timeText.setVisibility(View.GONE);
            gameName.setVisibility(View.GONE);
        }
    }
}
