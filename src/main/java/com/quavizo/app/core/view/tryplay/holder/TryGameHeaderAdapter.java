/*
 * Header row of the trial-play list. Its content comes entirely from the layout.
 */
package com.quavizo.app.core.view.tryplay.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;

/**
 * 试玩列表的头部: 试玩说明.
 */
public class TryGameHeaderAdapter extends LayoutItemBinder {

    public TryGameHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_try_game_header;
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return new ItemViewHolder(rootView);
    }

    /**
     * No per-item data is bound, because everything in the header is fixed in
     * item_try_game_header.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
    }
}
