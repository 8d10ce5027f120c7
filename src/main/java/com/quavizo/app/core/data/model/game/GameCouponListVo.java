/*
 * Wraps a list of coupon entries; each DataBean carries amount, use condition, range, expiry,
 * status and coupon id, all read-only.
 */
package com.quavizo.app.core.data.model.game;

public class GameCouponListVo extends com.quavizo.app.core.data.model.BaseVo {
    /**
     * Null when the list is absent.
     */
    private java.util.List<DataBean> data;

    public java.util.List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String amount;
        private String use_cdt;
        private String range;
        private String expiry;
        /**
         * A bare int code whose meanings are not defined in this class.
         */
        private int status;
        /**
         * Kept as text, unlike the int coupon_id in GameCouponsListVo.CouponVo, so compare the two
         * only after converting one side.
         */
        private String coupon_id;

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

        public String getCoupon_id() {
            return coupon_id;
        }
    }
}
