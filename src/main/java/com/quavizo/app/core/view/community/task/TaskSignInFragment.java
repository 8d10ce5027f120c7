/*
 * Daily task list. It loads tasks into a single-page list, with loading more turned off. Tasks
 * with status "finish" can be claimed for points after a login check, and each successful claim
 * reloads the list from the server. Tasks with status "no_finish" open a dialog describing the
 * task. Refresh and claim both go through loadTasks, which replaces the whole list.
 */
package com.quavizo.app.core.view.community.task;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.task.dialog.TaskRewardDialog;
import com.quavizo.app.core.view.task.item.TaskItemAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.community.task.SignInViewModel;

/**
 * 每日任务: 完成的任务点「领取」得积分, 进行中的任务点开看说明
 */
public class TaskSignInFragment extends BaseRecyclerFragment<SignInViewModel> {

    @Override
    protected ItemAdapter createAdapter() {
        // Task rows and the empty placeholder each have their own binder. The adapter also holds
        // this fragment under R.id.tag_fragment, so bound rows can reach it.
        return new ItemAdapter.Builder<>()
                .register(TaskItemVo.DataBean.class, new TaskItemAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar("每日任务");
        // The task list comes in one response, so loading more is turned off and only refresh
        // reloads it.
        setLoadingMoreEnabled(false);
        loadTasks();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadTasks();
    }

    private void loadTasks() {
        if (viewModel == null) {
            return;
        }
        // stopLoading runs in onAfter, so the refresh indicator stops after every response.
        viewModel.getTaskList(new HttpCallback<TaskItemVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                stopLoading();
            }

            @Override
            public void onSuccess(TaskItemVo data) {
                // A null response, or one whose state is not OK, leaves the current list
                // untouched; the second case also shows a toast.
                if (data == null) {
                    return;
                }
                if (!data.isStateOK()) {
                    ToastUtils.show(_mActivity, data.getMsg());
                    return;
                }
                // The list is cleared only after a successful response, so a failed refresh never
                // empties the page.
                clearAndNotify();
                if (data.getData() == null || data.getData().isEmpty()) {
                    // An empty or null task list shows one empty-data placeholder row instead of
                    // blank space.
                    addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                } else {
                    addItems(data.getData());
                }
            }
        });
    }

    /**
     * Other status values do nothing. For "finish" the reward is requested only after checkLogin
     * passes.
     */
    public void onTaskClick(TaskItemVo.DataBean data) {
        if ("finish".equals(data.getStatus())) {
            if (checkLogin()) {
                getReward(data);
            }
        } else if ("no_finish".equals(data.getStatus())) {
            // The dialog is given the task id and the whole task item. Its second constructor
            // argument is null.
            new TaskRewardDialog(_mActivity, null).show(data.getTask_id(), data);
        }
    }

    private void getReward(TaskItemVo.DataBean data) {
        viewModel.getTaskReward(data.getTask_id(), new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo result) {
                if (result != null && result.isStateOK()) {
                    // The toast shows the item's own reward_integral; a value of 10 gives "领取成功
                    // +10积分". The list is then reloaded so the claimed task shows its new state.
                    ToastUtils.show(_mActivity, "领取成功 +" + data.getReward_integral() + "积分");
                    loadTasks();
                } else if (result != null) {
                    // On failure only the server message is shown and the list is not reloaded. A
                    // null result shows nothing.
                    ToastUtils.show(_mActivity, result.getMsg());
                }
            }
        });
    }
}
