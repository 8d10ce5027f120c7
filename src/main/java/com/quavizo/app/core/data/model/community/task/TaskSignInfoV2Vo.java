/*
 * Gson target of the sign-in info. data holds an int is_sign flag and a list of SignListBean days,
 * each with a week number, a boolean signed flag and its point reward.
 */
package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 每日签到 (/sign/info)
 */
public class TaskSignInfoV2Vo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_sign;
        private List<SignListBean> sign_list;

        public int getIs_sign() {
            return is_sign;
        }

        public List<SignListBean> getSign_list() {
            return sign_list;
        }

        public static class SignListBean {
            private int week_num;
            private boolean is_signed;
            private int reward_integral;

            public int getWeek_num() {
                return week_num;
            }

            /**
             * Named isIs_signed because the field itself is is_signed. Gson maps by field name, so
             * the getter name does not affect parsing.
             */
            public boolean isIs_signed() {
                return is_signed;
            }

            public int getReward_integral() {
                return reward_integral;
            }
        }
    }
}
