/*
 * Binds one ImageDataBean to a tile from item_hot_game_menu: its icon loaded by Glide with a
 * placeholder, its title, and a white background with corners rounded by dp2px(context, 10).
 * Tapping the tile builds an AppBaseJumpInfoBean from the entry's page_type and param and hands it
 * to the inherited jump method.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

public class HotGameItemAdapter extends JumpItemBinder<MainHomePageDataVo.ImageDataBean, HotGameItemAdapter.HotGameItemHolder> {

    public HotGameItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_hot_game_menu;
    }

    @Override
    public HotGameItemHolder newHolder(View itemView) {
        return new HotGameItemHolder(itemView);
    }

    @Override
    protected void bindItem(HotGameItemHolder holder, MainHomePageDataVo.ImageDataBean bean) {
        Glide.with(context)
                .load(bean.getIcon())
                .asBitmap()
                .placeholder(R.mipmap.ic_placeholder)
                .into(holder.iconView);
        holder.nameView.setText(bean.getTitle());

        // A new GradientDrawable is made per bind, so tiles never share one drawable's color or
        // radius state.
        GradientDrawable cornerBg = new GradientDrawable();
        cornerBg.setColor(Color.parseColor("#FFFFFF"));
        cornerBg.setCornerRadius(ScreenUtils.dp2px(context, 10));
        holder.backgroundLayout.setBackground(cornerBg);
        // The listener is attached to ll_bg and captures this bind's bean, so each bind replaces
        // the tap target.
        holder.backgroundLayout.setOnClickListener(v -> onItemClick(bean, v));
    }

    /**
     * The destination comes only from page_type and param; the View argument is not read.
     */
    private void onItemClick(MainHomePageDataVo.ImageDataBean bean, View v) {
        jump(new AppBaseJumpInfoBean(bean.getPage_type(), bean.getParam()));
    }

    /**
     * The tile's background, icon and name views are found once per holder and reused across
     * binds.
     */
    public class HotGameItemHolder extends ItemViewHolder {
        private LinearLayout backgroundLayout;
        private ImageView iconView;
        private TextView nameView;

        public HotGameItemHolder(View itemView) {
            super(itemView);
            backgroundLayout = findView(R.id.ll_bg);
            iconView = findView(R.id.iv_icon);
            nameView = findView(R.id.tv_name);
        }
    }
}
