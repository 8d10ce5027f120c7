/*
 * Draws a GameTypeVo as a wrapping grid of game-type tiles. bindItem clears the holder's
 * FlexboxLayout and adds one tile per GameTypeDataBean. Each tile is a quarter of the screen wide
 * and shows the type name and a bundled icon chosen by the item's icon key. Tapping a tile calls
 * start on the adapter's fragment with a GameTypeHomeFragment for that game type. When the row
 * sits in a staggered grid, it is made to span all columns.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.circle.GameTypeVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.base.GameTypeHomeFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;

public class GameTypeAdapter extends LayoutItemBinder<GameTypeVo, GameTypeAdapter.GameTypeViewHolder> {

    public GameTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(@NonNull GameTypeViewHolder holder, @NonNull GameTypeVo item) {
        // If the layout has no flex_box_layout, binding is skipped entirely. A null data list
        // leaves the grid empty after clearing.
        if (holder.flexContainer != null) {
            holder.flexContainer.removeAllViews();

            if (item.getData() != null) {
                for (ReGameCircleVo.GameTypeDataBean typeBean : item.getData()) {
                    View typeItemView = buildGameTypeCard(typeBean);
                    holder.flexContainer.addView(typeItemView);
                }
            }
        }
    }

    @NonNull
    @Override
    public GameTypeViewHolder createViewHolder(View itemView) {
        return new GameTypeViewHolder(itemView);
    }

    @Override
    public void onViewAttached(@NonNull GameTypeViewHolder holder) {
        super.onViewAttached(holder);
        // 瀑布流布局中占满整行
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only staggered grid params carry a full-span flag. Under other layout managers the row
        // is left as it is.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_type;
    }

    private View buildGameTypeCard(ReGameCircleVo.GameTypeDataBean data) {
        // Inflate the sub-item layout
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_game_circle, null);

        // Populate views
        ImageView ivGameIcon = view.findViewById(R.id.iv_game_icon);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);
        tvGameName.setText(data.getGame_type_name());

        // The icon key must not be null, because a switch on a null String throws
        // NullPointerException. Any unknown key falls through to the placeholder image.
        switch (data.getIcon()) {
            case "game_type_1":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_bt);
                break;
            case "game_type_2":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_discount);
                break;
            case "game_type_3":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_h5);
                break;
            case "game_type_4":
                ivGameIcon.setImageResource(R.mipmap.ic_audit_circle_single);
                break;
            default:
                ivGameIcon.setImageResource(R.mipmap.ic_placeholder);
        }

        // Set click listener
        view.setOnClickListener(v -> onItemClick(data, v));

        // Set layout params for FlexboxLayout
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Integer division floors the width: a 1080 px screen gives 270 px tiles, four per flex
        // line, while a 1082 px screen leaves 2 px over. The tile was inflated with no parent, so
        // these params are the only ones it gets.
        int itemWidth = screenWidth / 4;

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                itemWidth,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(params);

        return view;
    }

    private void onItemClick(ReGameCircleVo.GameTypeDataBean data, View view) {
        // With no fragment set on the adapter, tapping a tile does nothing.
        if (fragment != null) {
            fragment.start(GameTypeHomeFragment.newInstance(data.getGame_type()));
        }
    }

    public class GameTypeViewHolder extends ItemViewHolder {
        private FlexboxLayout flexContainer;

        public GameTypeViewHolder(View itemView) {
            super(itemView);
            flexContainer = findView(R.id.flex_box_layout);
        }
    }
}
