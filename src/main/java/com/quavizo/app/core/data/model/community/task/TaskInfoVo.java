/*
 * Task entry built in code from an id, an icon resource, a title and a tag. All four are set once
 * in the constructor and only read afterwards, as there are no setters.
 */
package com.quavizo.app.core.data.model.community.task;

/**
 * 任务页的入口: 图标, 标题, 标签
 */
public class TaskInfoVo {
    private int taskId;
    private int iconRes;
    private String taskTitle;
    private String taskTag;

    public TaskInfoVo(int taskId, int iconRes, String taskTitle, String taskTag) {
        this.taskId = taskId;
        this.iconRes = iconRes;
        this.taskTitle = taskTitle;
        this.taskTag = taskTag;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskTag() {
        return taskTag;
    }
}
