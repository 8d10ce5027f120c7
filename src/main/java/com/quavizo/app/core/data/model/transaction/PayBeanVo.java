/*
 * Wraps an order response whose data holds the orderid and an int pay_status.
 */
package com.quavizo.app.core.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * 下单结果
 */
public class PayBeanVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when absent; if pay_status is missing it reads 0, indistinguishable from an
         * explicit 0.
         */
        private String orderid;
        /** 0 未支付, 1 已支付 */
        private int pay_status;

        public String getOrderid() {
            return orderid;
        }

        public int getPay_status() {
            return pay_status;
        }
    }
}
