/*
 * Adds the closing row of the gift list by inflating item_gift_card_foot. Nothing from the
 * GiftCardFootVo item is bound, so bindItem stays empty and the row looks the same every time.
 */
package com.quavizo.app.core.view.vip.welfare.adapter;

import android.content.Context;
import android.view.View;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.welfare.GiftCardFootVo;

/**
 * 礼包列表的结尾
 */
public class GiftCardFootAdapter extends LayoutItemBinder<GiftCardFootVo, ItemViewHolder> {

    public GiftCardFootAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_gift_card_foot;
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return new ItemViewHolder(rootView);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, GiftCardFootVo item) {
    }
}
