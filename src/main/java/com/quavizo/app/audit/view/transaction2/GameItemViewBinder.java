/*
 * Draws one game row in the item_trade_game layout: the icon loads through ImageLoader with a
 * placeholder, and the name goes into the text view.
 */
package com.quavizo.app.audit.view.transaction2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.glide.ImageLoader;

/**
 * 游戏条目（交易搜索、选择游戏）
 */
public class GameItemViewBinder extends LayoutItemBinder<AuditGameInfoVo, ItemViewHolder> {

    public GameItemViewBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_trade_game;
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return new ItemViewHolder(rootView);
    }

    @Override
    protected void bindItem(@NonNull ItemViewHolder holder, @NonNull AuditGameInfoVo item) {
        // ic_placeholder is passed to the loader as the fallback image for the icon view.
        ImageLoader.loadImage(context, item.getGameicon(), holder.<ImageView>findView(R.id.iv_game_icon), R.mipmap.ic_placeholder);
        holder.<TextView>findView(R.id.tv_game_name).setText(item.getGamename());
    }
}
