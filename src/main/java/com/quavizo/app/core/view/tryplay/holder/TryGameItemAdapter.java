/*
 * Binds one trial-play game row with its icon, name, reward points and a remaining-time label
 * worked out once from the item's end time. The binder inflates item_try_game, and its holder
 * caches the four views. bindItem casts the untyped holder and data before filling them.
 */
package com.quavizo.app.core.view.tryplay.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.tryplay.TryGameItemVo;
import com.quavizo.app.glide.ImageLoader;

/**
 * 试玩游戏: 图标, 游戏名, 奖励和剩余时间; 点击由列表页处理.
 */
public class TryGameItemAdapter extends LayoutItemBinder {

    public TryGameItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_try_game;
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return new TryGameItemHolder(rootView);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, Object data) {
        // Both casts assume this binder is registered only for TryGameItemVo.DataBean rows; any
        // other data would throw ClassCastException.
        TryGameItemHolder holder = (TryGameItemHolder) viewHolder;
        TryGameItemVo.DataBean item = (TryGameItemVo.DataBean) data;
        ImageLoader.loadImage(context, item.getGameicon(), holder.gameIcon);
        holder.gameName.setText(item.getGamename());
        holder.reward.setText("试玩奖励：" + item.getTotal() + "积分");
        // The end time is compared with the device clock in milliseconds. The label is set only at
        // bind time, so it does not count down while the row stays on screen.
        long left = item.getEndTime() - System.currentTimeMillis();
        if (left > 0) {
            // Whole days first, then the leftover whole hours: left = 90,000,000 gives 1 day with
            // 3,600,000 remaining, so "剩余1天1小时"; anything under one hour shows 0天0小时.
            holder.countDown.setText("剩余" + (left / 86400000L) + "天" + (left % 86400000L / 3600000L) + "小时");
        } else {
            // Zero or negative remaining time, meaning the end time has already passed, shows the
            // ended label.
            holder.countDown.setText("已结束");
        }
    }

    public class TryGameItemHolder extends ItemViewHolder {
        private ImageView gameIcon;
        private TextView gameName;
        private TextView reward;
        private TextView countDown;

        public TryGameItemHolder(View itemView) {
            super(itemView);
            gameIcon = findView(R.id.iv_game_icon);
            gameName = findView(R.id.tv_game_name);
            reward = findView(R.id.tv_try_game_reward);
            countDown = findView(R.id.tv_count_down);
        }
    }
}
