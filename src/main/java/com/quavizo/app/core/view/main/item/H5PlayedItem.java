/*
 * Binds an H5PlayedVo into a row with a header and a horizontal strip of game tiles, each inflated
 * from a small layout showing an icon and a name. A null item or empty data hides the header and
 * leaves the strip empty. Tapping a tile asks the host fragment to open that game's detail by id
 * and game type.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.mainpage.H5PlayedVo;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

public class H5PlayedItem extends LayoutItemBinder<H5PlayedVo, H5PlayedItem.H5PlayedViewHolder> {

    /**
     * Display density read once and used to turn the dp margins into pixels.
     */
    private float density;

    public H5PlayedItem(Context context) {
        super(context);
        density = ScreenUtils.getDensity(context);
    }

    public class H5PlayedViewHolder extends ItemViewHolder {
        private LinearLayout headerLayout;
        private HorizontalScrollView scrollView;
        private LinearLayout listContainer;

        public H5PlayedViewHolder(View itemView) {
            super(itemView);
            headerLayout = findView(R.id.ll_main_header_h5_play_new);
            scrollView = findView(R.id.hs_h5_play_new_list);
            listContainer = findView(R.id.ll_h5_play_new_list);
        }
    }

    @Override
    public H5PlayedViewHolder newViewHolder(View view) {
        return new H5PlayedViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_h5_played;
    }

    @Override
    protected void bindItem(H5PlayedViewHolder viewHolder, H5PlayedVo item) {
        // Cleared on every bind, including the empty case, so a recycled holder never keeps tiles
        // from an earlier item.
        viewHolder.listContainer.removeAllViews();
        if (item != null && item.getData() != null && !item.getData().isEmpty()) {
            viewHolder.headerLayout.setVisibility(View.VISIBLE);

            int screenWidth = ScreenUtils.getScreenWidth(context);
            // The strip is given the screen width in pixels and the parent's height, using
            // FrameLayout params.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            viewHolder.listContainer.setLayoutParams(params);

            for (int i = 0; i < item.getData().size(); i++) {
                GameInfoVo gameInfoVo = item.getData().get(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // All tiles get 5dp top and bottom and 8dp right, and only the first one gets a
                // 5dp left margin; at density 2 that is 10 px on the left of the first tile.
                if (i == 0) {
                    layoutParams.setMargins((int) (5 * density), (int) (5 * density), (int) (8 * density), (int) (5 * density));
                } else {
                    layoutParams.setMargins(0, (int) (5 * density), (int) (8 * density), (int) (5 * density));
                }

                layoutParams.gravity = Gravity.CENTER;
                View itemView = createGameView(gameInfoVo);
                viewHolder.listContainer.addView(itemView, layoutParams);
            }

        } else {
            viewHolder.headerLayout.setVisibility(View.GONE);
        }
    }

    private View createGameView(GameInfoVo gameInfoVo) {
        // Inflated with no parent, so the margins and gravity set in bindItem come from the params
        // passed to addView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_palyed_h5_game, null);
        LinearLayout ll_item = view.findViewById(R.id.ll_item);
        ImageView gameIconIV = view.findViewById(R.id.gameIconIV);
        TextView tv_game_name = view.findViewById(R.id.tv_game_name);
        // A null entry still adds an empty tile, with no image, no text and no click listener.
        if (gameInfoVo != null) {
            ImageLoader.loadImage(context, gameInfoVo.getGameicon(), gameIconIV);
            tv_game_name.setText(gameInfoVo.getGamename());
            ll_item.setOnClickListener(v -> onGameClick(gameInfoVo, v));
        }
        return view;
    }

    /**
     * Does nothing when no fragment is attached.
     */
    private void onGameClick(final GameInfoVo model, View view) {
        if (fragment != null) {
            fragment.openGameDetail(model.getGameid(), model.getGame_type());
        }
    }

}
