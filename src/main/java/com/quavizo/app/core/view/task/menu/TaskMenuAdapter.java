/*
 * Binds task menu cards showing a title, a tag and an icon, giving task 13 a highlighted style.
 * Each holder records the layout's original backgrounds, typeface and colours when it is created.
 * bindItem then restores those values for every other task, so a recycled holder that last showed
 * task 13 does not carry its highlight over.
 */
package com.quavizo.app.core.view.task.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.adapter2.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.community.task.TaskInfoVo;

import java.util.List;

/**
 * @Description: 任务菜单Adapter
 */
public class TaskMenuAdapter extends BaseRecyclerAdapter<TaskInfoVo> {

    public TaskMenuAdapter(Context context, List<TaskInfoVo> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_task_menu;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, TaskInfoVo item, int position) {
        // The holder is always the TaskMenuHolder that buildViewHolder creates.
        TaskMenuHolder vh = (TaskMenuHolder) holder;
        vh.titleView.setText(item.getTaskTitle());
        vh.tipsView.setText(item.getTaskTag());
        vh.iconView.setImageResource(item.getIconRes());
        // Task 13 alone gets the highlighted style: a gradient background, a bold red tag on a
        // white pill, and a white title. Other tasks get back the style the layout gave these views.
        if (item.getTaskId() == 13) {
            vh.backgroundLayout.setBackgroundResource(R.drawable.shape_ff8a47_ff5447_radius_6);
            // The typeface is set on the view's Paint rather than through setTypeface, so the else
            // branch restores it the same way.
            vh.tipsView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            vh.tipsView.setTextColor(Color.parseColor("#FF5447"));
            vh.tipsView.setBackgroundResource(R.drawable.ts_shape_round_ffffff_20);
            vh.titleView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            // These values come from the holder's construction, before any bind could have changed
            // them.
            vh.backgroundLayout.setBackground(vh.defaultLayoutBackground);
            vh.tipsView.getPaint().setTypeface(vh.defaultTipsTypeface);
            vh.tipsView.setTextColor(vh.defaultTipsColors);
            vh.tipsView.setBackground(vh.defaultTipsBackground);
            vh.titleView.setTextColor(vh.defaultTitleColors);
        }
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return new TaskMenuHolder(view);
    }

    /**
     * Holds the card's views and a snapshot of their inflated styling. The snapshot is taken
     * before the first bind, so it always reflects the layout rather than the highlight.
     */
    class TaskMenuHolder extends BaseViewHolder {
        private TextView titleView;
        private ImageView iconView;
        private TextView tipsView;
        private LinearLayout backgroundLayout;
        private Drawable defaultLayoutBackground;
        private Drawable defaultTipsBackground;
        private Typeface defaultTipsTypeface;
        private ColorStateList defaultTipsColors;
        private ColorStateList defaultTitleColors;

        public TaskMenuHolder(View itemView) {
            super(itemView);
            titleView = ((TextView) itemView.findViewById(com.quavizo.app.core.R.id.tv_title));
            tipsView = ((TextView) itemView.findViewById(R.id.tv_tips));
            iconView = ((ImageView) itemView.findViewById(R.id.iv_bg));
            backgroundLayout = ((LinearLayout) itemView.findViewById(R.id.item_background));
            // The Drawable objects are kept by reference and put back as they are; if the layout
            // gave a view no background, the restored value is null.
            defaultLayoutBackground = backgroundLayout.getBackground();
            defaultTipsBackground = tipsView.getBackground();
            defaultTipsTypeface = tipsView.getPaint().getTypeface();
            // Whole ColorStateLists are saved, so state-dependent text colours from the layout
            // survive the restore.
            defaultTipsColors = tipsView.getTextColors();
            defaultTitleColors = titleView.getTextColors();
        }
    }
}
