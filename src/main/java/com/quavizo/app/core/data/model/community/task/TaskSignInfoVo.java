/*
 * Models sign-in page data: a per-day list of sign-in entries, streak and total day counters,
 * point amounts, and a jump target with an ad picture and titles. The outer object wraps one
 * DataBean, which owns the day list and the illustration jump. The classes expose only getters, so
 * each field keeps its Java default (null or 0) unless something outside this class fills it.
 */
package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.List;

/**
 * 签到页 (community_sign_page)
 */
public class TaskSignInfoVo extends BaseVo {

    /**
     * Null when no payload is present, so check it before reading any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SignListBean> sign_list;
        private int continued_days;
        private int signed_days;
        private int integral;
        private int sign_integral;
        private TaskAppJumpInfoBean sign_illustration;

        public List<SignListBean> getSign_list() {
            return sign_list;
        }

        public int getContinued_days() {
            return continued_days;
        }

        public int getSigned_days() {
            return signed_days;
        }

        public int getIntegral() {
            return integral;
        }

        public int getSign_integral() {
            return sign_integral;
        }

        public TaskAppJumpInfoBean getSign_illustration() {
            return sign_illustration;
        }
    }

    public static class SignListBean {
        private String day_time;
        private int is_today;   //1 今天, 2 明天, 0 之前
        private int is_sign;
        private int integral;

        public String getDay_time() {
            return day_time;
        }

        public int getIs_today() {
            return is_today;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public int getIntegral() {
            return integral;
        }

        /**
         * Only code 1 counts as today; 0, 2 and any other code give false.
         */
        public boolean isToday() {
            return is_today == 1;
        }

        /**
         * True only for code 2; a past day (0) gives false here and in isToday.
         */
        public boolean isTomorrow() {
            return is_today == 2;
        }
    }

    /** 签到页的广告: 图片, 标题, 跳转 */
    public static class TaskAppJumpInfoBean extends AppBaseJumpInfoBean {
        private String ad_pic;
        private String title;
        private String title2;

        public String getAd_pic() {
            return ad_pic;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle2() {
            return title2;
        }
    }
}
