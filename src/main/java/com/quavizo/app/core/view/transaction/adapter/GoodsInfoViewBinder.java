/*
 * Binds one purchased-goods row, showing its time, picture, title, game name and price. A tap on
 * the row is passed to the listener together with the item's game id and goods id.
 */
package com.quavizo.app.core.view.transaction.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.transaction.TradeZeroBuyGoodInfoListVo1;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

/**
 * 已购买的商品条目
 */
public class GoodsInfoViewBinder extends LayoutItemBinder<TradeZeroBuyGoodInfoListVo1.TradeZeroBuyGoodInfo, ItemViewHolder> {

    /**
     * The caller handles the tap. The two ids identify the game and the goods that were clicked.
     */
    public interface GoodsItemListener {
        void onItemClick(View v, String gameId, String goodId);
    }

    /**
     * The listener is called without a null check on every row tap, so a non-null one must be
     * passed in.
     */
    private final GoodsItemListener listener;

    public GoodsInfoViewBinder(Context context, GoodsItemListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_layout_item_holder_transaction_list_no2;
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return new ItemViewHolder(rootView);
    }

    @Override
    protected void bindItem(@NonNull ItemViewHolder holder, @NonNull TradeZeroBuyGoodInfoListVo1.TradeZeroBuyGoodInfo item) {
        // show_time is taken as seconds and multiplied by 1000L into milliseconds before
        // formatting.
        holder.<TextView>findView(R.id.tv_transaction_time).setText(DateUtils.formatTime(item.getShow_time() * 1000L, ""));
        // The placeholder image appears while the picture loads.
        ImageLoader.loadImage(context, item.getGoods_pic(), holder.<ImageView>findView(R.id.iv_transaction_image), R.mipmap.ic_placeholder);
        holder.<TextView>findView(R.id.tv_transaction_title).setText(item.getGoods_title());
        holder.<TextView>findView(R.id.tv_transaction_game_name).setText(item.getGamename());
        // The price gets a ¥ prefix, so 30 reads ¥30.
        holder.<TextView>findView(R.id.tv_transaction_price).setText("¥" + item.getGoods_price());
        // The ids are read from this row's item each time the listener is set, so a recycled view
        // reports its current item.
        holder.findView(R.id.rootView).setOnClickListener(v -> listener.onItemClick(v, item.getGameid(), item.getGid()));
    }
}
