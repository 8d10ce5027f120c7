/*
 * Binds a game-detail list item holding a GameShortCommentVo into a ViewFlipper, with one inflated
 * child per short comment showing its icon and text. Each child is restyled from the host
 * fragment's theme type. A tap on the flipper goes to the host fragment to open the full comment
 * list. The inherited fragment field is cast to GameDetailFragment, and when it is null both the
 * styling and the tap handling are skipped.
 */
package com.quavizo.app.core.view.community.comment.item;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.game.GameShortCommentVo;
import com.quavizo.app.core.view.game.GameDetailFragment;
import com.quavizo.app.glide.ImageLoader;

/**
 * Shows a game's short comments in a flipper; tapping it opens the comment list.
 */
public class ShortCommentBinder extends LayoutItemBinder {

    private float padding;

    public ShortCommentBinder(Context context) {
        super(context);
        padding = ScreenUtils.getScreenDensity(this.context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_info_short_comment_list;
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindShortComments((ShortCommentViewHolder) holder, (GameShortCommentVo) data);
    }

    @Override
    public ShortCommentViewHolder newViewHolder(View view) {
        return new ShortCommentViewHolder(view);
    }

    protected void bindShortComments(ShortCommentViewHolder shortCommentViewHolder, GameShortCommentVo gameShortCommentVo) {
        ViewFlipper viewFlipper = shortCommentViewHolder.flipper;
        // Holders are recycled, so the flipper is emptied first; otherwise children from an
        // earlier bind would pile up in front of the new ones.
        viewFlipper.removeAllViews();
        // A null item, a null list or an empty list leaves the flipper with no children, but the
        // click listener below is still set.
        if (gameShortCommentVo != null && gameShortCommentVo.getShort_comment_list() != null && gameShortCommentVo.getShort_comment_list().size() > 0) {
            for (CommentInfoVo.DataBean dataBean : gameShortCommentVo.getShort_comment_list()) {
                // The child is inflated without a parent, and the flipper attaches it when addView
                // runs.
                View inflate = LayoutInflater.from(context).inflate(R.layout.viewflipper_item_short_comment, null, false);
                ImageLoader.loadImage(context, dataBean.getIcon(), (ImageView) inflate.findViewById(R.id.iv_icon), R.mipmap.ic_user_login_new_sign);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.layout_bg);
                TextView textView = (TextView) inflate.findViewById(com.quavizo.app.core.R.id.tv_content);
                textView.setText(dataBean.getContent());
                // This is the same icon view the image was loaded into above; only its background
                // is changed here.
                ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_icon);
                if (fragment != null) {
                    // backgrounds and text color follow the detail page's theme
                    switch (((GameDetailFragment) fragment).getThemeType()) {
                        // Theme types other than 1 and 2 keep the layout's own backgrounds and
                        // text color.
                        case 1:
                            linearLayout.setBackground(fragment.getResources().getDrawable(R.drawable.shape_fff7e8_radius_6));
                            imageView.setBackground(fragment.getResources().getDrawable(R.drawable.shape_fff7e8_radius_circle));
                            textView.setTextColor(Color.parseColor("#FF9100"));
                            break;
                        case 2:
                            linearLayout.setBackground(fragment.getResources().getDrawable(R.drawable.shape_32323c_radius_6));
                            imageView.setBackground(fragment.getResources().getDrawable(R.drawable.shape_32323c_radius_circle));
                            textView.setTextColor(Color.parseColor("#FF9100"));
                            break;
                    }
                }
                viewFlipper.addView(inflate);
            }
        }
        // The listener is set again on every bind and replaces the previous one, so it always
        // matches the current fragment.
        shortCommentViewHolder.flipper.setOnClickListener(v -> onListClick(v));
    }

    /**
     * When no fragment is attached the tap does nothing.
     */
    private void onListClick(View view) {
        if (fragment != null) {
            ((GameDetailFragment) fragment).openShortCommentList();
        }
    }

    public class ShortCommentViewHolder extends ItemViewHolder {

        private ViewFlipper flipper;

        public ShortCommentViewHolder(View itemView) {
            super(itemView);
            // The flipper must exist in the item layout; a missing id would leave it null, and the
            // first bind would fail.
            flipper = itemView.findViewById(R.id.viewflipper);
        }
    }
}
