/*
 * Shows the fixed header row of the favourites list by inflating item_favourite_head into a plain
 * ItemViewHolder. The FavouriteGameHeadVo item only marks where the header sits in the list.
 */
package com.quavizo.app.core.view.user.welfare.holder;

import android.content.Context;
import android.view.View;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.welfare.FavouriteGameHeadVo;

/**
 * 收藏列表的表头
 */
public class FavouriteHeadProvider extends LayoutItemBinder<FavouriteGameHeadVo, ItemViewHolder> {

    public FavouriteHeadProvider(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_favourite_head;
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return new ItemViewHolder(rootView);
    }

    /**
     * Left empty because the header has no per-item content to set.
     */
    @Override
    protected void bindItem(ItemViewHolder holder, FavouriteGameHeadVo item) {
    }
}
