/*
 * Wraps one detail response whose DataBean holds fifteen fields: amount and reward texts, timing
 * strings, account and role identifiers, a long endtime and card data. Only reward_type and
 * endtime are numeric; every other field is a String, returned unchanged by its getter.
 */
package com.quavizo.app.core.data.model.transfer;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * 点数明细详情
 */
public class TransferRecordVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text, so numeric use means parsing and handling empty input.
         */
        private String pay_total;
        /**
         * An int code, 0 when absent; this class gives no meaning to its values.
         */
        private int reward_type;
        private String time_tip;
        private String time_between;
        private String xh_username;
        private String servername;
        private String rolename;
        private String role_id;
        private String reward_content;
        /**
         * reward_provide and reward_provide2 are independent strings; either can be null on its
         * own.
         */
        private String reward_provide;
        private String reward_provide2;
        /**
         * A long, 0 when absent, so a reader cannot tell missing from zero.
         */
        private long endtime;
        private String ex_more;
        /**
         * card_id and cardusage are both null unless filled.
         */
        private String card_id;
        private String cardusage;

        public String getPay_total() {
            return pay_total;
        }

        public int getReward_type() {
            return reward_type;
        }

        public String getTime_tip() {
            return time_tip;
        }

        public String getTime_between() {
            return time_between;
        }

        public String getXh_username() {
            return xh_username;
        }

        public String getServername() {
            return servername;
        }

        public String getRolename() {
            return rolename;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getReward_content() {
            return reward_content;
        }

        public String getReward_provide() {
            return reward_provide;
        }

        public String getReward_provide2() {
            return reward_provide2;
        }

        public long getEndtime() {
            return endtime;
        }

        public String getEx_more() {
            return ex_more;
        }

        public String getCard_id() {
            return card_id;
        }

        public String getCardusage() {
            return cardusage;
        }
    }
}
