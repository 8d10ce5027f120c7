/*
 * Models the member page response: data carries an is_member value, an expiry label, a list of
 * CardTypeVo cards and a list of CouponVo coupons. Each card has an id, a name, a price, a
 * sub_price and a selected flag, which is the only value with a setter. Coupons are read only, and
 * whether one was taken is reported through the has_get string.
 */
package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 会员页 (/member/info): 会员状态, 会员卡, 会员券
 */
public class SuperUserInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * is_member is an int, so a missing value reads as 0, and callers test its number rather
         * than a boolean.
         */
        private int is_member;
        private String expire_label;
        private List<CardTypeVo> card_list;
        private List<CouponVo> coupon_list;

        public int getIs_member() {
            return is_member;
        }

        public String getExpire_label() {
            return expire_label;
        }

        public List<CardTypeVo> getCard_list() {
            return card_list;
        }

        public List<CouponVo> getCoupon_list() {
            return coupon_list;
        }
    }

    public static class CardTypeVo {
        private int id;
        private String name;
        private int price;
        private int sub_price;
        /**
         * setSelected changes only this card; keeping a single selection across card_list is left
         * to the caller.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getSub_price() {
            return sub_price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class CouponVo {
        private int coupon_id;
        private String amount;
        private String expiry_label;
        private String range;
        private String has_get;   //no 未领取

        public int getCoupon_id() {
            return coupon_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getExpiry_label() {
            return expiry_label;
        }

        public String getRange() {
            return range;
        }

        public String getHas_get() {
            return has_get;
        }
    }
}
