/*
 * Shows a GameCollectionTextVo as an optional description row above a grid that spells out
 * sub_title one character per cell. bindItem copies each character into its own
 * GameCollectionTextVo, carrying over the parent's text and border colours. It then picks a
 * GridLayoutManager span from the character count and gives the list to a fresh
 * CollectionTitleAdapter. That adapter styles each cell with a white rounded background and a
 * coloured stroke. The description row and the grid are each hidden when their source text is
 * empty.
 */
package com.quavizo.app.core.view.main.item2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.adapter2.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.GameCollectionTextVo;

import java.util.ArrayList;
import java.util.List;

public class GameCollectionTextNewItem extends JumpItemBinder<GameCollectionTextVo, GameCollectionTextNewItem.GameCollectionTextNewHolder> {
    public GameCollectionTextNewItem(Context context) {
        super(context);
    }

    protected void bindItem(GameCollectionTextNewHolder holder, GameCollectionTextVo data) {
        // The whole ll_sub_title row is toggled, not only the text view, so its surrounding layout
        // disappears along with it.
        if (!TextUtils.isEmpty(data.description)) {
            holder.subTitleLayout.setVisibility(View.VISIBLE);
            holder.subTitleView.setText(data.description);
        } else {
            holder.subTitleLayout.setVisibility(View.GONE);
        }
        // When sub_title is empty the grid is hidden, so a recycled holder does not keep the
        // previous item's grid.
        if (!TextUtils.isEmpty(data.sub_title)) {
            holder.titleRecycler.setVisibility(View.VISIBLE);
            // one grid cell per character of the sub title
            List<GameCollectionTextVo> list = new ArrayList<>();
            for (int i = 0; i < data.sub_title.length(); i++) {
                GameCollectionTextVo item = new GameCollectionTextVo();
                // Takes one UTF-16 char per cell; for example "ABC" yields three cells, "A", "B"
                // and "C", each with the same colours.
                item.title = (data.sub_title.substring(i,i + 1));
                item.title_color = data.title_color;
                item.title_border_color = data.title_border_color;
                list.add(item);
            }
            // Span is capped at 8 columns: 5 characters give one row of 5 equal columns, and 12
            // characters give 8 columns over two rows of 8 and 4.
            if (list.size() > 8) {
                holder.titleRecycler.setLayoutManager(new GridLayoutManager(context, 8));
            } else {
                // GridLayoutManager needs a span count of at least 1, so an empty list falls back
                // to a single column.
                holder.titleRecycler.setLayoutManager(new GridLayoutManager(context, list.size() == 0 ? 1 : list.size()));
            }
            // A new layout manager and adapter are created on every bind, so no grid state is
            // shared between bound items.
            holder.titleRecycler.setAdapter(new CollectionTitleAdapter(context,list));
        } else {
            holder.titleRecycler.setVisibility(View.GONE);
        }
    }

    public GameCollectionTextNewHolder newHolder(View itemView) {
        return new GameCollectionTextNewHolder(itemView);
    }

    public class GameCollectionTextNewHolder extends ItemViewHolder {

        private TextView subTitleView;
        private LinearLayout subTitleLayout;
        private RecyclerView titleRecycler;
        public GameCollectionTextNewHolder(View itemView) {
            super(itemView);
            subTitleView = findView(R.id.tv_sub_title);
            subTitleLayout = findView(R.id.ll_sub_title);
            titleRecycler = findView(R.id.recycler_view);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pager_game_collection_text_new;
    }

    class CollectionTitleAdapter extends BaseRecyclerAdapter<GameCollectionTextVo> {
        public CollectionTitleAdapter(Context context, List<GameCollectionTextVo> datalists) {
            super(context, datalists);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_game_figure_push_title_item;
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, GameCollectionTextVo data, int position) {
            CollectionTitleHolder titleHolder = (CollectionTitleHolder) holder;
            titleHolder.titleView.setText(data.title);

            // parseColor throws on a null or unparseable string, and the catch skips the rest of
            // the block. A bad title_color therefore leaves the default text colour and no
            // background. A bad title_border_color still applies the text colour but sets no
            // background.
            try {
                titleHolder.titleView.setTextColor(Color.parseColor(data.title_color));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(com.quavizo.app.core.util.ScreenUtils.dp2px(context, 5f));
                drawable.setColor(Color.parseColor("#FFFFFF"));
                // Stroke width is 1 raw pixel rather than a dp value, so it stays one pixel thick
                // at every screen density.
                drawable.setStroke(1, Color.parseColor(data.title_border_color));
                titleHolder.titleView.setBackground(drawable);
            } catch (Exception e) {
            }
            // Cells at positions that are multiples of 7 (0, 7, 14 and so on) keep the margins
            // from the layout. Every other cell gets 5dp right and bottom margins.
            if (position % 7 != 0) {
                // The cast requires tv_title's layout params to be FrameLayout.LayoutParams; any
                // other parent type makes this throw ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleHolder.titleView.getLayoutParams();
                params.setMargins(0, 0, ScreenUtils.dp2px(context, 5f), ScreenUtils.dp2px(context, 5f));
                titleHolder.titleView.setLayoutParams(params);
            }
        }

        @Override
        public BaseViewHolder buildViewHolder(View view) {
            return new CollectionTitleHolder(view);
        }

        class CollectionTitleHolder extends BaseViewHolder {
            private TextView titleView;
            public CollectionTitleHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
            }
        }
    }
}
