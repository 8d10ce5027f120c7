/*
 * Callback that receives the task data bean a task dialog hands back.
 */
package com.quavizo.app.core.view.task.dialog;

import com.quavizo.app.core.data.model.community.task.TaskItemVo;

/**
 * @Description: 任务点击回调
 */
public interface TaskClickListener {
    void onClick(TaskItemVo.DataBean signingBean);
}
