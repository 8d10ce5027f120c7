/*
 * Models the member seven-day gift list: data gives a current_week value and one RewardVo per day,
 * and each RewardVo holds its week number, a label and a list of DayRewardVo gifts. today and
 * notTo are the only fields with setters, so they are the per-day state a caller can set after
 * parsing; gifts are read only.
 */
package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 会员7日专属礼 (/member/day_reward_list): 每天 (周几) 的礼物
 */
public class DayRrewardListInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int current_week;
        private List<RewardVo> list;

        public int getCurrent_week() {
            return current_week;
        }

        public List<RewardVo> getList() {
            return list;
        }
    }

    public static class RewardVo {
        private int week;
        private String week_label;
        private List<DayRewardVo> reward_list;
        /**
         * today and notTo stay false unless the response carries them or a caller sets them;
         * nothing in this class links them to current_week.
         */
        private boolean today;
        private boolean notTo;

        public int getWeek() {
            return week;
        }

        public String getWeek_label() {
            return week_label;
        }

        public List<DayRewardVo> getReward_list() {
            return reward_list;
        }

        public boolean isToday() {
            return today;
        }

        public void setToday(boolean today) {
            this.today = today;
        }

        public boolean isNotTo() {
            return notTo;
        }

        public void setNotTo(boolean notTo) {
            this.notTo = notTo;
        }
    }

    public static class DayRewardVo {
        private int id;
        private String title;
        private int price;        //购买价 (元)
        private int integral;     //兑换所需积分
        /**
         * status is a string, so checks must compare its text rather than a number.
         */
        private String status;    //no 未领, yes 已领

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public int getIntegral() {
            return integral;
        }

        public String getStatus() {
            return status;
        }
    }
}
