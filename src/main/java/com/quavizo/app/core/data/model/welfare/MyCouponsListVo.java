/*
 * Models the user's coupon list response: data is a list of coupons, each with name, amount, use
 * condition, range and expiry strings plus an int status. status is the only field with a setter,
 * so a caller can change a coupon's state locally.
 */
package com.quavizo.app.core.data.model.welfare;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 我的优惠券 (/user_assets/coupon)
 */
public class MyCouponsListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String coupon_name;
        private String amount;
        private String use_cdt;    //使用条件
        private String range;      //可用范围
        private String expiry;     //有效期
        private int status;        //0 可使用, 1 已使用, 2 已过期

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getUse_cdt() {
            return use_cdt;
        }

        public String getRange() {
            return range;
        }

        public String getExpiry() {
            return expiry;
        }

        public int getStatus() {
            return status;
        }

        /**
         * setStatus stores any int as given, without checking it against the three states listed
         * on the field.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
