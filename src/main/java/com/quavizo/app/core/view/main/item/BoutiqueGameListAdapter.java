/*
 * Builds a horizontally scrolling strip of featured games inside one list row. On each bind the
 * row clears its container, shuffles the game list unless game_type is 2, and inflates one child
 * per game whose width is a fixed fraction of the screen. game_type picks how each child looks:
 * action label size, sub tag or discount badge. On a tap it also picks which ActionReporter event
 * is sent alongside the inherited fragment's click report. Screen density is read once in the
 * constructor and turns dp sizes into pixels.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.mainpage.boutique.BoutiqueGameListVo;
import com.quavizo.app.core.data.model.mainpage.boutique.BoutiqueGameVo;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.network.statistics.ActionReporter;

import java.util.Collections;
import java.util.List;

public class BoutiqueGameListAdapter extends LayoutItemBinder {

    /**
     * Pixels per dp, cached at construction; at 3.0, for example, a 78 dp width becomes 234 px.
     */
    private float density;

    public BoutiqueGameListAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(this.context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_boutique_game_list;
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public BoutiqueViewHolder createHolder(View view) {
        return new BoutiqueViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        bindList((BoutiqueViewHolder) holder, (BoutiqueGameListVo) o);
    }

    public class BoutiqueViewHolder extends ItemViewHolder {
        private TextView titleView;
        private FrameLayout rootLayout;
        private TextView collectionView;
        private HorizontalScrollView scrollView;
        private LinearLayout gamesContainer;

        BoutiqueViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_boutique_title);
            rootLayout = itemView.findViewById(R.id.layout_bt_boutique_list);
            collectionView = itemView.findViewById(R.id.tv_collection_play);
            scrollView = itemView.findViewById(R.id.game_boutique_list);
            gamesContainer = itemView.findViewById(R.id.ll_boutique_games_list);
        }
    }

    protected void bindList(BoutiqueViewHolder holder, BoutiqueGameListVo data) {

        // Reset first because the holder may be recycled; this binder never shows the collection
        // link, so it stays hidden and has no listener.
        holder.collectionView.setVisibility(View.GONE);
        holder.collectionView.setOnClickListener(null);

        int game_type = data.getGame_type();

        holder.titleView.setText("精品游戏");

        // A null list skips the whole block, so nothing is cleared or added.
        List<BoutiqueGameVo> list = data.getData();
        if (list != null) {
            if (game_type != 2) {
                // Shuffles in place, so the list held by data is reordered on every bind; type 2
                // keeps its given order.
                Collections.shuffle(list);
            }

            holder.scrollView.setVisibility(View.VISIBLE);
            // Children are rebuilt from scratch on each bind, because the holder may come back
            // from another row with other games.
            holder.gamesContainer.removeAllViews();

            int width = ScreenUtils.getScreenWidth(context);
            // The container is set to exactly one screen width.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
            holder.gamesContainer.setLayoutParams(params);

            // A 1-based position passed on to the click handler, so the third game is reported as
            // 3.
            int count = 1;
            for (BoutiqueGameVo gameListBean : list) {
                // Each child is width / itemWidthRatio wide; for example 1080 / 3.75 gives 288 px.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) (width / itemWidthRatio), FrameLayout.LayoutParams.MATCH_PARENT);
                params1.gravity = Gravity.CENTER;
                View view = createGameItem(game_type, gameListBean, count);
                holder.gamesContainer.addView(view, params1);
                count++;
            }

        }

    }

    /**
     * Divisor of screen width for each game child: 3.75 means three full children plus three
     * quarters of a fourth span one screen width.
     */
    protected final float itemWidthRatio = 3.75f;

    private View createGameItem(int game_type, BoutiqueGameVo item, int position) {
        // Inflated without a parent, so the root layout params from the XML are dropped; bindList
        // supplies the params in addView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_boutique_game, null);
        LinearLayout itemLayout = view.findViewById(R.id.ll_item);
        ImageView iconImageView = view.findViewById(R.id.gameIconIV);
        TextView gameNameView = view.findViewById(R.id.tv_game_name);
        TextView actionNameView = view.findViewById(R.id.tv_action_name);

        TextView typeNameView = view.findViewById(R.id.tv_game_type);

        TextView discountView = view.findViewById(R.id.tv_game_discount);

        LinearLayout discountTag = view.findViewById(R.id.ll_discount_tag);
        TextView subTag = view.findViewById(R.id.tv_sub_tag);


        // A null item yields the inflated view with nothing filled in and no click listener.
        if (item != null) {
            ImageLoader.loadImage(context, item.getGameicon(), iconImageView);
            gameNameView.setText(item.getGamename());

            typeNameView.setText(item.getGenre_str());

            // Caps the name at 78 dp, which is 234 px at density 3.
            gameNameView.setMaxWidth((int) (78 * density));

            // Every type uses this white pill with a 1 dp accent outline behind the action label.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(36 * density);
            background.setColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
            background.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_1e64eb));

            actionNameView.setBackground(background);
            actionNameView.setTextColor(ContextCompat.getColor(context, R.color.color_1e64eb));
            actionNameView.setText(item.getLabel_name());

            // Type 1 gets a small padded action label 82 dp wide with wrap height, plus an orange
            // sub tag shown only when game_label is non-empty; types other than 1 to 4 keep only
            // the common styling above.
            if (game_type == 1) {
                actionNameView.setPadding((int) (4 * density), (int) (3 * density), (int) (4 * density), (int) (3 * density));
                actionNameView.setTextSize(10);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) (82 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.gravity = Gravity.CENTER;
                params1.setMargins(0, (int) (6 * density), 0, 0);

                actionNameView.setLayoutParams(params1);

                subTag.setVisibility(TextUtils.isEmpty(item.getGame_label()) ? View.GONE : View.VISIBLE);

                GradientDrawable background1 = new GradientDrawable();
                background1.setCornerRadius(12 * density);
                background1.setColor(ContextCompat.getColor(context, R.color.color_ff5400));

                subTag.setBackground(background1);
                subTag.setText(item.getGame_label());

            } else if (game_type == 2 || game_type == 3 || game_type == 4) {

                // For types 2 to 4 the badge follows showDiscount(): 0 hides it, 1 shows
                // getDiscount() on the first tag image, 2 shows getFlash_discount() on the second,
                // and any other value hides it.
                if (item.showDiscount() == 0) {
                    discountTag.setVisibility(View.GONE);
                } else {
                    discountTag.setVisibility(View.VISIBLE);
                    // 返利比例显示信息
                    if (item.showDiscount() == 1) {
                        discountView.setText(String.valueOf(item.getDiscount()));
                        discountTag.setBackgroundResource(R.mipmap.ic_discount_tag);
                    } else if (item.showDiscount() == 2) {
                        discountView.setText(String.valueOf(item.getFlash_discount()));
                        discountTag.setBackgroundResource(R.mipmap.ic_discount_tag_2);
                    } else {
                        discountTag.setVisibility(View.GONE);
                    }
                }

                // Types 2 to 4 use a fixed 58 by 24 dp action label with larger text and keep the
                // layout's padding.
                actionNameView.setTextSize(13);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) (58 * density), (int) (24 * density));
                params1.gravity = Gravity.CENTER;
                params1.setMargins(0, (int) (6 * density), 0, 0);

                actionNameView.setLayoutParams(params1);
            }

            // The lambda captures this item, its game_type and position for the click handler.
            itemLayout.setOnClickListener(v -> {
                onGameClick(item, game_type, position, v);
            });

        }
        return view;
    }

    private void onGameClick(BoutiqueGameVo item, int game_type, int position, View v) {
        // fragment is inherited and may be null; the ActionReporter event below is still sent.
        if (fragment != null) {
            fragment.reportClick(item.getGameid(), item.getGame_type());
        }
        // Types 1 to 4 each send their own fixed argument triple together with the 1-based
        // position; any other type sends nothing.
        switch (game_type) {
            case 1:
                ActionReporter.getInstance().report(1, 4, position);
                break;
            case 2:
                ActionReporter.getInstance().report(2, 23, position);
                break;
            case 3:
                ActionReporter.getInstance().report(3, 41, position);
                break;
            case 4:
                ActionReporter.getInstance().report(4, 59, position);
                break;
            default:
                break;
        }
    }
}
