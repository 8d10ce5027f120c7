/*
 * Binds a themed game-collection row. It holds a full-width banner whose height follows the screen
 * width, a background image loaded through a Glide target, a colored title, and a horizontal strip
 * of game tiles rebuilt on every bind. Each tile's tags and action text depend on its game_type
 * and showDiscount(). Tapping a tile reports the click to the inherited fragment. The holder keeps
 * its last Glide target so the next bind can cancel the previous background load.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.mainpage.gamealbum.GameAlbumListVo;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

public class GameAlbumListAdapter extends LayoutItemBinder {

    /**
     * Pixels per dp, cached at construction and used for corners and margins.
     */
    private float density;

    public GameAlbumListAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(this.context);
    }

    public GameAlbumListViewHolder createHolder(View view) {
        return new GameAlbumListViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        bindList((GameAlbumListViewHolder) holder, (GameAlbumListVo) o);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_album_list;
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public class GameAlbumListViewHolder extends ItemViewHolder {

        private FrameLayout rootLayout;
        private ImageView bgImage;
        private TextView titleView;
        private HorizontalScrollView scrollView;
        private LinearLayout gamesContainer;
        /**
         * The background load last started for this holder; kept so the next bind can clear it.
         */
        private com.bumptech.glide.request.target.SimpleTarget<Bitmap> bgTarget;

        public GameAlbumListViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_rootview);
            bgImage = itemView.findViewById(R.id.iv_img_bg);
            titleView = itemView.findViewById(R.id.tv_game_collection_title);
            scrollView = itemView.findViewById(R.id.game_boutique_list);
            gamesContainer = itemView.findViewById(R.id.ll_boutique_games_list);
        }
    }

    protected void bindList(GameAlbumListViewHolder holder, GameAlbumListVo data) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The banner height is width / 1.78; for example 1080 px wide gives 606 px after
        // truncation.
        int img_height = (int) (screenWidth / 1.78f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, img_height);
        holder.rootLayout.setLayoutParams(layoutParams);

        // Clearing the old target stops a late result for a previous item's background from
        // landing on this recycled row.
        if (holder.bgTarget != null) {
            Glide.clear(holder.bgTarget);
        }
        // With no background URL no load starts, and bgImage is not touched.
        if (!TextUtils.isEmpty(data.getBackground())) {
            holder.bgTarget = Glide.with(context).load(data.getBackground()).asBitmap()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            // The bitmap is set by hand because a SimpleTarget is not bound to any
                            // ImageView.
                            holder.bgImage.setImageBitmap(resource);
                        }
                    });
        }

        holder.titleView.setText(data.getTitle());

        // parseColor throws on a null, empty or malformed color string; the error is printed and
        // the title keeps its previous color.
        try {
            holder.titleView.setTextColor(Color.parseColor(data.getTitle_color()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.gamesContainer.removeAllViews();

        // For three items, item 0 gets 14 dp left and 8 dp right, item 1 gets 0 and 8, and item 2
        // gets 0 and 14; a single item gets 14 on both sides. Every tile also gets 3 dp top and
        // bottom.
        for (int i = 0; i < data.getGame_items().size(); i++) {
            GameAlbumListVo.GameItem gameItem = data.getGame_items().get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // only the first item gets a left margin; the last item gets a wider right margin
            int margin_l = i == 0 ? (int) (14 * density) : 0;
            int margin_r = i == data.getGame_items().size() - 1 ? (int) (14 * density) : (int) (8 * density);
            params.setMargins(margin_l, (int) (3 * density), margin_r, (int) (3 * density));

            View view = createGameItem(gameItem);
            holder.gamesContainer.addView(view, params);

        }
    }

    private View createGameItem(GameAlbumListVo.GameItem item) {

        int game_type = item.getGame_type();

        // Inflated without a parent, so the XML root's layout params are dropped; bindList passes
        // its own params to addView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection_game_list, null);
        ImageView gameIconIV = view.findViewById(R.id.iv_game_icon);
        FrameLayout subTagLayout = view.findViewById(R.id.fl_sub_tag);
        TextView subTag = view.findViewById(R.id.tv_sub_tag);
        TextView gameNameTV = view.findViewById(R.id.tv_game_name);
        TextView gameTypeTV = view.findViewById(R.id.tv_game_type);
        LinearLayout discountTagLayout = view.findViewById(R.id.ll_discount_tag);
        TextView gameDiscountTV = view.findViewById(R.id.tv_game_discount);
        TextView gameActionTV = view.findViewById(R.id.tv_game_action);


        // An orange background with 20 dp corners goes behind the action label, even when the item
        // is null.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(20 * density);
        background.setColor(ContextCompat.getColor(context, R.color.color_ff8f19));

        gameActionTV.setBackground(background);

        // A null item leaves the tile unfilled and without a click listener.
        if (item != null) {
            ImageLoader.loadImage(context, item.getGameicon(), gameIconIV);
            gameNameTV.setText(item.getGamename());

            gameTypeTV.setText(item.getGenre_str());

            subTag.setText(item.getGame_label());
            subTagLayout.setVisibility(TextUtils.isEmpty(item.getGame_label()) ? View.GONE : View.VISIBLE);
            // Shown by default; the checks below may hide it again.
            discountTagLayout.setVisibility(View.VISIBLE);

            // 返利比例显示信息
            if (item.showDiscount() == 0) {
                // showDiscount() of 0 hides the badge; 1 and 2 fill it from getDiscount() or
                // getFlash_discount() with matching tag art; any other value leaves it visible as
                // set above.
                discountTagLayout.setVisibility(View.GONE);
            } else if (item.showDiscount() == 1) {
                gameDiscountTV.setText(String.valueOf(item.getDiscount()));
                discountTagLayout.setBackgroundResource(R.mipmap.ic_discount_tag);
            } else if (item.showDiscount() == 2) {
                gameDiscountTV.setText(String.valueOf(item.getFlash_discount()));
                discountTagLayout.setBackgroundResource(R.mipmap.ic_discount_tag_2);
            } else {
                discountTagLayout.setVisibility(View.VISIBLE);
            }

            // game_type then overrides: type 1 always hides the discount badge, and every other
            // type hides the sub tag. Type 1 tiles therefore show at most a sub tag, and the
            // others at most a discount badge.
            if (game_type == 1) {
                discountTagLayout.setVisibility(View.GONE);
            } else {
                subTagLayout.setVisibility(View.GONE);
            }

            // Only type 3 gets fixed action text; other types keep the text from the layout.
            if (game_type == 3) {
                gameActionTV.setText("开始玩");
            }

            // The listener is on the whole tile, not just the action label.
            view.setOnClickListener(v -> {
                onGameClick(item, v);
            });

        }
        return view;
    }

    /**
     * Hands the click to the fragment, which opens the game's detail.
     */
    private void onGameClick(GameAlbumListVo.GameItem item, View v) {
        // With no fragment attached, a tap does nothing.
        if (fragment != null) {
            fragment.reportClick(item.getGameid(), item.getGame_type());
        }
    }
}
