/*
 * Models the new-user gift pack response: data holds a coupon total, a has_give marker and a list
 * of CouponBean entries with a name, an amount, a use condition and an expiry. Every field is read
 * only, and amount, use_cdt and expiry are kept as strings.
 */
package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 新人大礼包 (/rmb_user/reward, /rmb_user/receive)
 */
public class RmbusergiveVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int coupon_total;
        /**
         * has_give is a string, not a boolean, so callers compare its text.
         */
        private String has_give;
        private List<CouponBean> coupon_list;

        public int getCoupon_total() {
            return coupon_total;
        }

        public String getHas_give() {
            return has_give;
        }

        public List<CouponBean> getCoupon_list() {
            return coupon_list;
        }
    }

    public static class CouponBean {
        private String coupon_name;
        private String amount;
        private String use_cdt;
        private String expiry;

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getUse_cdt() {
            return use_cdt;
        }

        public String getExpiry() {
            return expiry;
        }
    }
}
