/*
 * Groups coupons by game: the outer class has no members of its own, while DataBean pairs an item
 * id and a GameInfoVo with that game's CouponVo list.
 */
package com.quavizo.app.core.data.model.game.coupon;

import java.util.List;

import com.quavizo.app.core.data.model.game.GameInfoVo;

public class GameCouponsListVo {

    public static class DataBean {
        /**
         * A plain int id with no setter; defaults to 0 when unset.
         */
        private int itemId;
        private List<CouponVo> coupon_list;
        private GameInfoVo gameinfo;

        public int getItemId() {
            return itemId;
        }

        public List<CouponVo> getCoupon_list() {
            return coupon_list;
        }

        public GameInfoVo getGameinfo() {
            return gameinfo;
        }
    }

    /**
     * One coupon with an int id, amount text, days left and a name; only status can change after
     * creation.
     */
    public static class CouponVo {
        private int coupon_id;
        private int status;
        private String amount;
        private String remain_days;
        private String coupon_name;

        public int getCoupon_id() {
            return coupon_id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Stores any int without range checks.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }

        public String getRemain_days() {
            return remain_days;
        }

        public String getCoupon_name() {
            return coupon_name;
        }
    }
}
