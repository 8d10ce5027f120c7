/*
 * Binds one week of the gift list: a 周-prefixed label and a nested vertical list of that week's
 * day rewards. The week's today and notTo flags, set earlier by VipExclusiveGiftFragment, are
 * passed to DayRewardBinder, so every day row in the week receives the same pair.
 */
package com.quavizo.app.core.view.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.user.newvip.DayRrewardListInfoVo;

/**
 *周奖励数据适配器
 */

public class WeekRewardAdapter extends LayoutItemBinder<DayRrewardListInfoVo.RewardVo, WeekRewardAdapter.WeekViewHolder> {
    public WeekRewardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_day_reward;
    }

    @Override
    public WeekViewHolder createViewHolder(View view) {
        return createWeekHolder(view);
    }

    @Override
    protected void bindItem(WeekViewHolder viewHolder, DayRrewardListInfoVo.RewardVo item) {
        bindWeek(viewHolder, item);
    }

    protected void bindWeek(WeekViewHolder holder, DayRrewardListInfoVo.RewardVo item) {
        // The label is 周 followed by week_label, e.g. a week_label of 3 gives "周3".
        holder.weekLabel.setText("周" + item.getWeek_label());
        // A fresh layout manager and adapter are built on every bind, so a recycled holder drops
        // the previous week's day list instead of reusing it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.dayList.setLayoutManager(linearLayoutManager);

        // Both extras use the same tag key and hold this binder's fragment.
        ItemAdapter adapter = new ItemAdapter.Builder()
                .register(DayRrewardListInfoVo.DayRewardVo.class, new DayRewardBinder(context, item.isToday(),item.isNotTo()))
                .build()
                .putExtra(R.id.tag_fragment,fragment)
                .putExtra(R.id.tag_fragment, fragment);
        holder.dayList.setAdapter(adapter);

        // The day rows come straight from the week's reward_list, and notifyDataSetChanged draws
        // them all.
        adapter.setItems(item.getReward_list());
        adapter.notifyDataSetChanged();

    }

    public WeekViewHolder createWeekHolder(View view) {
        return new WeekViewHolder(view);
    }

    public class WeekViewHolder extends ItemViewHolder {
        private TextView weekLabel;
        private RecyclerView dayList;

        public WeekViewHolder(View itemView) {
            super(itemView);
            weekLabel = itemView.findViewById(R.id.tv_week);
            dayList = itemView.findViewById(R.id.recycler_view);
        }
    }
}
