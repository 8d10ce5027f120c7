/*
 * Binds a collection header row: a cover image loaded through Glide, a title, an optional
 * description and a back button. bindHeader wires the back button to pop the host fragment. It
 * then asks Glide for the image as a Bitmap and, when the bitmap arrives, resizes the top area so
 * the cover fills the screen width at its own aspect ratio. The holder sets the description's
 * rounded background once, at creation, so each bind changes only text, visibility and size.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameCollectionHeader2Vo;
import com.quavizo.app.core.util.ScreenUtils;

public class CollectionHeader2Holder extends LayoutItemBinder {

    public CollectionHeader2Holder(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object vo) {
        bindHeader((CollectionHeader2Holder.Header2ViewHolder) holder, (GameCollectionHeader2Vo) vo);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_collection_header_2;
    }

    protected void bindHeader(Header2ViewHolder holder, GameCollectionHeader2Vo vo) {
        holder.backButton.setOnClickListener(this::onBackClick);
        // The load is asynchronous: the placeholder shows first, and onResourceReady runs later
        // with the decoded bitmap, so the sizing below happens after bindHeader has returned.
        Glide.with(context)
                .load(vo.getImage())
                .asBitmap()
                .placeholder(R.mipmap.img_placeholder_v_1)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        try {
                            holder.coverImage.setImageBitmap(bitmap);

                            // stretch the top area to the screen width, keeping the bitmap's aspect ratio
                            int screenWidth = ScreenUtils.getScreenWidth(context);
                            int height = bitmap.getHeight();
                            int width = bitmap.getWidth();
                            int newWidth = screenWidth;
                            // Height scales by the same factor as width. For a 750x400 bitmap on a
                            // 1080px-wide screen, newHeight = 400*1080/750 = 576. Integer division
                            // drops any fraction, and a zero width throws ArithmeticException,
                            // which the catch below absorbs.
                            int newHeight = height * newWidth / width;

                            ViewGroup.LayoutParams lp = holder.topLayout.getLayoutParams();
                            lp.width = newWidth;
                            lp.height = newHeight;
                            holder.topLayout.setLayoutParams(lp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // TextUtils.isEmpty treats null and "" alike, so either one hides the description and
        // frees its space.
        if (TextUtils.isEmpty(vo.getDescription())) {
            holder.descriptionText.setVisibility(View.GONE);
        } else {
            holder.descriptionText.setVisibility(View.VISIBLE);
        }
        holder.descriptionText.setText(vo.getDescription());
        holder.titleText.setText(vo.getTitle());
    }

    /**
     * Leaves the page by popping the host fragment; without a fragment the tap does nothing.
     */
    private void onBackClick(View view) {
        if (fragment != null) {
            fragment.pop();
        }
    }

    public CollectionHeader2Holder.Header2ViewHolder createHolder(View view) {
        return new CollectionHeader2Holder.Header2ViewHolder(view);
    }

    public class Header2ViewHolder extends ItemViewHolder {
        /**
         * Field initializers run right after super(itemView) returns, so these lookups resolve
         * against the item view and are ready when the constructor body uses descriptionText.
         * coverImage and titleText use ids from the core R class; the rest use the app's R.
         */
        private ImageView coverImage = findView(com.quavizo.app.core.R.id.image);
        private TextView titleText = findView(com.quavizo.app.core.R.id.tv_title);
        private TextView descriptionText = findView(R.id.tv_description);
        private ImageView backButton = findView(R.id.iv_back);
        private RelativeLayout topLayout = findView(R.id.rl_top);

        public Header2ViewHolder(View itemView) {
            super(itemView);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The corner radius is 6dp converted to pixels; at density 3 it is 18px.
            gradientDrawable.setCornerRadius(ScreenUtils.getDensity(context) * 6f);
            gradientDrawable.setColor(Color.parseColor("#FFF6F1"));
            descriptionText.setBackground(gradientDrawable);
        }
    }
}
