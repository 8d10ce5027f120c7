/*
 * Binds one AdditoionalDataBean to a tile in the same item_hot_game_menu layout, showing its icon
 * and title over a rounded background tinted from the entry's bg_color. Tapping the tile turns
 * page_type and param into an AppBaseJumpInfoBean and passes it to the inherited jump method.
 * HotGameWithMenuAdapter uses this binder for the grid under its featured game.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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

public class HotGameMenuAdapter extends JumpItemBinder<MainHomePageDataVo.AdditoionalDataBean, HotGameMenuAdapter.HotGameMenuHolder> {

    public HotGameMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_hot_game_menu;
    }

    @Override
    public HotGameMenuHolder newHolder(View itemView) {
        return new HotGameMenuHolder(itemView);
    }

    @Override
    protected void bindItem(HotGameMenuHolder holder, MainHomePageDataVo.AdditoionalDataBean bean) {
        Glide.with(context)
                .load(bean.getIcon())
                .asBitmap()
                .placeholder(R.mipmap.ic_placeholder)
                .into(holder.iconView);
        holder.nameView.setText(bean.getTitle());

        GradientDrawable cornerBg = new GradientDrawable();
        // The background falls back to white both when bg_color is empty and when Color.parseColor
        // rejects it, such as a hex value without the leading #, so a bad value never fails the
        // bind.
        if (!TextUtils.isEmpty(bean.getBg_color())) {
            try {
                cornerBg.setColor(Color.parseColor(bean.getBg_color()));
            } catch (Exception e) {
                cornerBg.setColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            cornerBg.setColor(Color.parseColor("#FFFFFF"));
        }
        // Corner radius is dp2px(context, 10), the same as HotGameItemAdapter's tiles.
        cornerBg.setCornerRadius(ScreenUtils.dp2px(context, 10));
        holder.backgroundLayout.setBackground(cornerBg);
        holder.backgroundLayout.setOnClickListener(v -> onMenuClick(bean, v));
    }

    /**
     * The View argument is not read; the target comes only from the bean's page_type and param.
     */
    private void onMenuClick(MainHomePageDataVo.AdditoionalDataBean bean, View v) {
        jump(new AppBaseJumpInfoBean(bean.getPage_type(), bean.getParam()));

    }

    /**
     * The tile's views are found once per holder; the click listener is attached to ll_bg.
     */
    public class HotGameMenuHolder extends ItemViewHolder {
        private LinearLayout backgroundLayout;
        private ImageView iconView;
        private TextView nameView;

        public HotGameMenuHolder(View itemView) {
            super(itemView);
            backgroundLayout = findView(R.id.ll_bg);
            iconView = findView(R.id.iv_icon);
            nameView = findView(R.id.tv_name);
        }
    }
}
