/*
 * Binds one trial-play task row with its title, reward and claim button. The button is enabled
 * only for status 1. A tap sends the claim through this binder's repository, and a successful
 * claim switches that row's button to 已领取 in place, without reloading the list.
 */
package com.quavizo.app.core.view.tryplay.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.tryplay.TryGameInfoVo;
import com.quavizo.app.core.data.remote.tryplay.TryGameRepository;
import com.quavizo.app.core.utils.ToastUtils;

/**
 * 试玩任务: 任务说明, 奖励和状态 (0 进行中, 1 可领取, 2 已领取); 可领取时点按钮领取奖励.
 */
public class TryGameInfoAdapter extends LayoutItemBinder {

    /**
     * One repository is created for each binder and is shared by all of its rows.
     */
    private final TryGameRepository repository = new TryGameRepository();

    public TryGameInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_try_game_task;
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        // Creating TryGameInfoHolder here is what lets bindItem cast the holder and reach its
        // three text views.
        return new TryGameInfoHolder(rootView);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, Object data) {
        // Both casts require this binder to receive only TrialItemInfoVo items, with holders made
        // by createViewHolder.
        TryGameInfoHolder holder = (TryGameInfoHolder) viewHolder;
        TryGameInfoVo.TrialItemInfoVo item = (TryGameInfoVo.TrialItemInfoVo) data;
        holder.title.setText(item.getTitle());
        holder.reward.setText("奖励：" + item.getReward());
        // Status 1 reads 领取 and status 2 reads 已领取; any other value, such as 0, reads 进行中.
        holder.action.setText(item.getStatus() == 1 ? "领取" : item.getStatus() == 2 ? "已领取" : "进行中");
        holder.action.setEnabled(item.getStatus() == 1);
        // The listener is set again on every bind, so a recycled row claims the task it currently
        // shows.
        holder.action.setOnClickListener(v -> onClaimClick(item, holder));
    }

    private void onClaimClick(TryGameInfoVo.TrialItemInfoVo item, TryGameInfoHolder holder) {
        // The id sent is 0 when there is no fragment or when it has no arguments.
        int tid = fragment != null && fragment.getArguments() != null ? fragment.getArguments().getInt("") : 0;
        repository.getTryGameReward(tid, item.getId(), new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null && data.isStateOK()) {
                    // Only the button is updated; the item's status field is left as it was.
                    holder.action.setText("已领取");
                    holder.action.setEnabled(false);
                    ToastUtils.showSuccess(context, data.getMsg());
                } else if (data != null) {
                    ToastUtils.showError(context, data.getMsg());
                }
            }
        });
    }

    public class TryGameInfoHolder extends ItemViewHolder {
        private TextView title;
        private TextView reward;
        private TextView action;

        public TryGameInfoHolder(View itemView) {
            super(itemView);
            title = findView(R.id.tv_task_title);
            reward = findView(R.id.tv_task_reward);
            action = findView(R.id.tv_task_action);
        }
    }
}
