/*
 * Binds one task row in a list: icon looked up by name, title, description, a "(done/total)"
 * progress label, the reward points, and a status pill whose colours, text and icon depend on the
 * task's status string. The holder finds its views once, and bindHolder fills them on every bind.
 * A click on the status pill is forwarded to the owning fragment, but only when that fragment is a
 * TaskSignInFragment.
 */
package com.quavizo.app.core.view.task.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.view.community.task.TaskSignInFragment;

/**
 * @Description: 任务项目Adapter
 */
public class TaskItemAdapter extends LayoutItemBinder {

    /**
     * Screen density, read once in the constructor and used to turn dp sizes into pixels for
     * corner radii and strokes.
     */
    private float density;


    public TaskItemAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(context);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        // The caller must supply a TaskItemHolder and a TaskItemVo.DataBean; anything else throws
        // ClassCastException here.
        bindHolder((TaskItemHolder) holder, (TaskItemVo.DataBean) data);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_task_info;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return buildHolder(itemView);
    }

    public TaskItemHolder buildHolder(View itemView) {
        return new TaskItemHolder(itemView);
    }

    protected void bindHolder(TaskItemHolder holder, TaskItemVo.DataBean data) {
        // Hides the divider when the inherited spanCount equals spanSize minus one, and shows it
        // in every other case, so a recycled row always gets an explicit visibility.
        if (spanCount == spanSize - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // Any exception during binding is printed and the remaining steps are skipped, but the
        // click listener after the try block is still attached.
        try {
            // A resource id of 0 means no drawable has that name, so the icon view is left with
            // whatever image it already had.
            int resId = ResourceUtils.getResourceId(context, "drawable", data.getTask_icon());
            if (resId != 0) {
                holder.iconView.setImageResource(resId);
            }
            holder.titleView.setText(data.getTask_name());
            holder.subTitleView.setText(data.getDescription());

            String progressCount;
            String totalCount = "1";
            // The total is always 1; "no_finish" gives "(0/1)", and any other status, including
            // null, gives "(1/1)".
            if ("no_finish".equals(data.getStatus())) {
                progressCount = "0";
            } else {
                progressCount = "1";
            }
            String progressCountStr = "(" + progressCount + "/" + totalCount + ")";

            SpannableString spannableString = new SpannableString(progressCountStr);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0005"));
            // The span covers from index 1 to 1 plus the digit's length, so in "(0/1)" only the
            // "0" turns red.
            spannableString.setSpan(foregroundColorSpan, 1, 1 + progressCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.progressView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.progressView.setText(spannableString);


            //积分背景色
            GradientDrawable integralBg = new GradientDrawable();
            // 12 dp in pixels; at a density of 2 this is 24 px.
            integralBg.setCornerRadius(12 * density);
            integralBg.setColor(ContextCompat.getColor(context, R.color.color_fff4e8));
            holder.integralLayout.setBackground(integralBg);

            //积分
            holder.integralCountView.setText("+" + data.getReward_integral());

            //任务状态背景色
            GradientDrawable statusBg = new GradientDrawable();
            statusBg.setCornerRadius(12 * density);
            int statusColor = ContextCompat.getColor(context, R.color.color_ff8f19);

            // Three statuses are handled. For any other value the pill gets a GradientDrawable
            // with no colour set, and the status text keeps what the view last showed.
            if ("no_finish".equals(data.getStatus())) {
                statusBg.setColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
                // The outline is 1 dp, truncated to whole pixels, so a density of 1.5 gives 1 px.
                statusBg.setStroke((int) (1 * density), statusColor);
                holder.statusView.setTextColor(statusColor);
                holder.statusView.setText("进行中");
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if ("finish".equals(data.getStatus())) {
                statusBg.setColor(statusColor);
                // A zero-width stroke, so the filled orange pill has no visible border.
                statusBg.setStroke((int) (0 * density), statusColor);
                holder.statusView.setTextColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
                holder.statusView.setText("领取");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_task_complete);
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else if ("is_get_reward".equals(data.getStatus())) {
                // Transparent background with empty text, so only the completed icon is shown; the
                // text colour is not reset.
                statusBg.setColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.transparent));
                holder.statusView.setText("");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_task_complete_all);
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            holder.statusLayout.setBackground(statusBg);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attached on every bind so that recycled rows always point at the current item's data.
        holder.statusLayout.setOnClickListener((v) -> onItemClick(data, v));
    }

    private void onItemClick(TaskItemVo.DataBean data, View v) {
        // The inherited fragment may be null or another type, and in either case the click does
        // nothing.
        if (fragment != null && fragment instanceof TaskSignInFragment) {
            ((TaskSignInFragment) fragment).onTaskClick(data);
        }
    }

    /**
     * Looks up every row view by id once, so each bind reuses the references.
     */
    public class TaskItemHolder extends ItemViewHolder {

        /**
         * 根布局
         */
        private LinearLayout rootLayout;

        /**
         * 图标
         */
        private ImageView iconView;
        /**
         * 标题
         */
        private TextView titleView;
        /**
         * 任务进度 (0/1)
         */
        private TextView progressView;

        /**
         * 时间限制视图
         */
        private TextView timeLimitView;

        /**
         * 副标题
         */
        private TextView subTitleView;

        /**
         * 任务状态视图
         */
        private FrameLayout statusLayout;

        /**
         * 任务状态
         */
        private TextView statusView;

        /**
         * 倒计时
         */
        private TextView countDownView;

        /**
         * 积分视图布局
         */
        private FrameLayout integralLayout;
        /**
         * 积分
         */
        private TextView integralView;
        /**
         * 积分数量
         */
        private TextView integralCountView;

        /**
         * Divider under the row, hidden or shown by the span check in bindHolder.
         */
        private View lineView;

        public TaskItemHolder(View itemView) {
            super(itemView);
            rootLayout = findView(R.id.ll_rootview);
            iconView = findView(R.id.iv_task_icon);
            titleView = findView(R.id.tv_task_title);
            progressView = findView(R.id.tv_task_progress);
            timeLimitView = findView(R.id.tv_task_time_limit);
            subTitleView = findView(R.id.tv_task_sub_title);
            statusLayout = findView(R.id.fl_task_status);
            statusView = findView(R.id.tv_task_status);
            countDownView = findView(R.id.tv_task_limit_time_count_down);
            integralLayout = findView(R.id.fl_task_integral);
            integralView = findView(R.id.tv_task_integral);
            integralCountView = findView(R.id.tv_task_integral_count);
            lineView = findView(R.id.view_line);
        }
    }
}
