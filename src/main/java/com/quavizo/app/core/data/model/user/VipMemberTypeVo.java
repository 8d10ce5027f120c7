/*
 * Models the member-card type list: data is a list of entries, each with a name, days, free days,
 * an amount, a total amount, a new-benefit flag and a selected flag. No field has a setter, so
 * every value stays as parsing left it.
 */
package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 会员卡种类
 */
public class VipMemberTypeVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int days;
        private int free_days;
        private int amount;
        private int totalAmount;
        private boolean newBenefit;
        /**
         * With no setter, selected keeps the value parsing gave it, false when the response lacks
         * it.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public int getDays() {
            return days;
        }

        public int getFree_days() {
            return free_days;
        }

        public int getAmount() {
            return amount;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public boolean isNewBenefit() {
            return newBenefit;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
