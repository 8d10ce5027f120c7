/*
 * Binds a banner-like game collection. It has a full-width background image, a colored title and a
 * horizontally scrolling strip of game cards. bindData sizes the root from the display width,
 * loads the background, and colors the title from a string. It then rebuilds the strip with one
 * card per game item and sets edge margins on the first and last cards. createGameItemView fills
 * each card. A game of type 1 shows its sub-label, and any other type shows a discount badge
 * instead. Tapping a card opens the game through openCategory.
 */
package com.quavizo.app.audit.view.mainpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

public class GameAlbumListAdapter extends AuditBaseAdapter<AuditGameAlbumListVo, GameAlbumListAdapter.GameAlbumListHolder> {
    /**
     * Screen density taken once in the constructor, used for margins and the action button corner
     * radius.
     */
    private float density;

    public GameAlbumListAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(mContext);
    }

    @Override
    public GameAlbumListHolder createHolder(View view) {
        return new GameAlbumListHolder(view);
    }

    @Override
    protected void bindData(GameAlbumListHolder holder, AuditGameAlbumListVo data) {
        int screenWidth = ScreenUtils.getDisplayWidth(mContext);
        // Height is width / 1.78; e.g. 1080 px gives 606 px.
        LinearLayout.LayoutParams rootViewParams = new LinearLayout.LayoutParams(screenWidth,
                (int) (screenWidth / 1.78f)
        );
        holder.rootView.setLayoutParams(rootViewParams);

        // The background is loaded only when a URL is given. The custom target sets the bitmap
        // directly on the view once it is ready.
        if (!TextUtils.isEmpty(data.getBackground())) {
            Glide.with(mContext).load(data.getBackground()).asBitmap().placeholder(R.mipmap.img_placeholder_v_1).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.background) {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                    holder.background.setImageBitmap(bitmap);
                }
            });
        }
        holder.title.setText(data.getTitle());
        try {
            // A missing or unparsable color string throws and is caught, so the title keeps its
            // current color.
            holder.title.setTextColor(Color.parseColor(data.getTitle_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Old cards are removed because recycled holders would otherwise keep appending.
        holder.gamesList.removeAllViews();

        for (int i = 0; i < data.getGame_items().size(); i++) {
            AuditGameAlbumListVo.GameItem gameItem = data.getGame_items().get(i);
            LinearLayout.LayoutParams gamesListParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first card gets a 14 dp left inset and the last a 14 dp right inset; others are
            // separated by 8 dp. At density 2 that is 28 px at the edges and 16 px between cards,
            // and a lone card gets 28 px on both sides.
            int left = i == 0 ? (int) (14 * density) : 0;
            int right = (i == data.getGame_items().size() - 1) ? (int) (14 * density) : (int) (8 * density);

            gamesListParams.setMargins(left,
                    (int) (3 * density),
                    right,
                    (int) (3 * density)
            );
            View itemView = createGameItemView(gameItem);

            holder.gamesList.addView(itemView, gamesListParams);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_audit_game_album_list;
    }

    private View createGameItemView(AuditGameAlbumListVo.GameItem gameItem) {
        int game_type = gameItem.getGame_type();
        // Inflated without a parent; the margins built in bindData are applied when it is added to
        // the strip.
        View gameItemView = LayoutInflater.from(mContext).inflate(R.layout.item_collection_game_list, null);
        ImageView ivGameIcon = (ImageView) gameItemView.findViewById(R.id.iv_game_icon);
        FrameLayout flSubTag = (FrameLayout) gameItemView.findViewById(R.id.fl_sub_tag);
        TextView tvSubTag = (TextView) gameItemView.findViewById(R.id.tv_sub_tag);
        TextView tvGameName = (TextView) gameItemView.findViewById(R.id.tv_game_name);
        TextView tvGameType = (TextView) gameItemView.findViewById(R.id.tv_game_type);
        LinearLayout llDiscountTag = (LinearLayout) gameItemView.findViewById(R.id.ll_discount_tag);
        TextView tvGameDiscount = (TextView) gameItemView.findViewById(R.id.tv_game_discount);
        TextView tvGameAction = (TextView) gameItemView.findViewById(R.id.tv_game_action);

        // The rounded action background is set before the null check, so even a null item's card
        // gets it.
        GradientDrawable tvGameActionShape = new GradientDrawable();
        tvGameActionShape.setCornerRadius(20 * density);
        tvGameActionShape.setColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.audit_main_color));
        tvGameAction.setBackground(tvGameActionShape);
        if (gameItem != null) {
            ImageLoader.loadImage(mContext, gameItem.getGameicon(), ivGameIcon);
            tvGameName.setText(gameItem.getGamename());
            tvGameType.setText(gameItem.getGenre_str());
            tvSubTag.setText(gameItem.getGame_label());
            flSubTag.setVisibility(TextUtils.isEmpty(gameItem.getGame_label()) ? View.GONE : View.VISIBLE);
            // The badge starts visible. showDiscount 0 hides it, 1 and 2 set the regular or flash
            // discount with matching images, and any other value leaves it visible without setting
            // the text.
            llDiscountTag.setVisibility(View.VISIBLE);
            if (gameItem.showDiscount() == 0) {
                llDiscountTag.setVisibility(View.GONE);
            } else if (gameItem.showDiscount() == 1) {
                tvGameDiscount.setText(String.valueOf(gameItem.getDiscount()));
                llDiscountTag.setBackgroundResource(R.mipmap.ic_discount_tag);
            } else if (gameItem.showDiscount() == 2) {
                tvGameDiscount.setText(String.valueOf(gameItem.getFlash_discount()));
                llDiscountTag.setBackgroundResource(R.mipmap.ic_discount_tag_2);
            } else {
                llDiscountTag.setVisibility(View.VISIBLE);
            }
            // Type decides which marker survives: type 1 hides the discount badge and keeps the
            // sub-label, every other type hides the sub-label.
            if(game_type == 1){
                llDiscountTag.setVisibility(View.GONE);
            }
            else {
                flSubTag.setVisibility(View.GONE);
            }
            tvGameAction.setText("详情");
            gameItemView.setOnClickListener(v1 -> onGameItemClick(gameItem, v1));
        }

        return gameItemView;
    }

    /**
     * Opens the game by its id and type through the base adapter's openCategory.
     */
    private void onGameItemClick(AuditGameAlbumListVo.GameItem gameItem, View v1) {
        openCategory(gameItem.getGameid(), gameItem.getGame_type());
    }

    /**
     * Holds the root, background image, title, scroll view and the inner LinearLayout that
     * bindData fills with cards.
     */
    public class GameAlbumListHolder extends ItemViewHolder {
        private FrameLayout rootView;
        private ImageView background;
        private TextView title;
        private HorizontalScrollView scrollView;
        private LinearLayout gamesList;

        public GameAlbumListHolder(View view) {
            super(view);
            rootView = (FrameLayout) itemView.findViewById(R.id.ll_rootview);
            background = (ImageView) itemView.findViewById(R.id.iv_img_bg);
            title = (TextView) itemView.findViewById(R.id.tv_game_collection_title);
            scrollView = (HorizontalScrollView) itemView.findViewById(R.id.game_boutique_list);
            gamesList = (LinearLayout) itemView.findViewById(R.id.ll_boutique_games_list);
        }
    }
}
