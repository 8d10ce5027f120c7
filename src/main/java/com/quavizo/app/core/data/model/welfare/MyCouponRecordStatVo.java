/*
 * Holds coupon statistics: the counts of usable game coupons and usable platform coupons, plus the
 * usable total, all in the nested static DataBean. The outer class declares a getter for data but
 * no setter.
 */
package com.quavizo.app.core.data.model.welfare;

import com.quavizo.app.core.data.model.BaseVo;

public class MyCouponRecordStatVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int usable_game_count; //可用游戏代金券数量

        private int usable_platform_count;  //可用平台代金券数量

        /**
         * Stored on its own; nothing here computes it as the sum of the two other counts.
         */
        private int usable_count; //可用代金券总数量

        public int getUsable_game_count() {
            return usable_game_count;
        }

        public void setUsable_game_count(int usable_game_count) {
            this.usable_game_count = usable_game_count;
        }

        /**
         * Reads and writes usable_platform_count, although this accessor pair drops the _count
         * suffix from its name.
         */
        public int getUsable_platform() {
            return usable_platform_count;
        }

        public void setUsable_platform(int usable_platform_count) {
            this.usable_platform_count = usable_platform_count;
        }

        public int getUsable_count() {
            return usable_count;
        }

        public void setUsable_count(int usable_count) {
            this.usable_count = usable_count;
        }
    }
}
