/*
 * Response with a list of entries, each holding an int id, an xh_showname and a double
 * xh_pay_total.
 */
package com.quavizo.app.audit.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 用户在某游戏下的小号列表
 */
public class AuditGameXhInfoVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String xh_showname;
        /**
         * A double here, while AuditTradeGoodDetailInfoVo holds xh_pay_total as a String.
         */
        private double xh_pay_total;

        public int getId() {
            return id;
        }

        public String getXh_showname() {
            return xh_showname;
        }

        public double getXh_pay_total() {
            return xh_pay_total;
        }
    }
}
