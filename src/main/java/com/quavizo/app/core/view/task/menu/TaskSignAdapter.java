/*
 * Binds one day of a sign-in list, showing a signed or unsigned icon, an optional "+points" reward
 * label and a day label built from the item's week number. Every branch sets both states
 * explicitly, so recycled views never keep a previous day's icon or reward visibility.
 */
package com.quavizo.app.core.view.task.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.adapter2.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.community.task.TaskSignInfoV2Vo;

import java.util.List;

/**
 * @Description: 签到列表Adapter
 */
public class TaskSignAdapter extends BaseRecyclerAdapter<TaskSignInfoV2Vo.DataBean.SignListBean> {

    public TaskSignAdapter(Context context, List<TaskSignInfoV2Vo.DataBean.SignListBean> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_task_sign;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, TaskSignInfoV2Vo.DataBean.SignListBean signListBean, int position) {
        TaskSignHolder vh = (TaskSignHolder) holder;

        if (signListBean.isIs_signed()) {
            vh.statusView.setImageResource(R.mipmap.ic_task_sign_signed);
        } else {
            vh.statusView.setImageResource(R.mipmap.ic_task_sign_unsign);
        }
        // Only a positive reward is shown; 0 or a negative value hides the label. For example, 5
        // shows "+5".
        if (signListBean.getReward_integral() > 0) {
            vh.rewardView.setVisibility(View.VISIBLE);
            vh.rewardView.setText("+" + signListBean.getReward_integral());
        } else {
            vh.rewardView.setVisibility(View.GONE);
        }
        // Appends "天" to the number, so a week_num of 3 reads "3天".
        vh.dayView.setText(signListBean.getWeek_num() + "天");
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return new TaskSignHolder(view);
    }

    /**
     * Finds the three views once per holder so that bindItem can reuse them.
     */
    class TaskSignHolder extends BaseViewHolder {
        private TextView rewardView;
        private ImageView statusView;
        private TextView dayView;

        public TaskSignHolder(View itemView) {
            super(itemView);
            rewardView = ((TextView) itemView.findViewById(R.id.tv_sign_reward));
            statusView = ((ImageView) itemView.findViewById(R.id.iv_sign_status));
            dayView = ((TextView) itemView.findViewById(R.id.tv_day));
        }
    }
}
