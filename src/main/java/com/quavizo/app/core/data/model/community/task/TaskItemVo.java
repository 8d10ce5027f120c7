/*
 * Gson target of a task list. data holds tasks with an id, name, icon, description, point reward
 * and a status string. Status is kept as a String, not an enum, so any value the server sends is
 * stored unchanged, and a missing one stays null.
 */
package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 任务列表 (/task/everyday_task_list, /task/newbie_task_list)
 */
public class TaskItemVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int task_id;
        private String task_name;
        private String task_icon;
        private String description;
        /**
         * An int; 0 when the key is absent.
         */
        private int reward_integral;
        private String status;  //no_finish, finish, is_get_reward

        public int getTask_id() {
            return task_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public String getTask_icon() {
            return task_icon;
        }

        public String getDescription() {
            return description;
        }

        public int getReward_integral() {
            return reward_integral;
        }

        public String getStatus() {
            return status;
        }
    }
}
