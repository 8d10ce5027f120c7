/*
 * Wraps a response whose data is a list of DataBean orders, each with id and orderid strings, a
 * double amount, a long logtime and a canRefund flag.
 */
package com.quavizo.app.core.data.model.refund;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

/**
 * 可退款的订单
 */
public class RefundOrderListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String orderid;
        /**
         * A double, so sums of amounts can show binary rounding; 0.1 + 0.2 is not exactly 0.3.
         */
        private double rmb_total;
        private long logtime;
        /**
         * Defaults to false when absent.
         */
        private boolean canRefund;

        public String getId() {
            return id;
        }

        public String getOrderid() {
            return orderid;
        }

        public double getRmb_total() {
            return rmb_total;
        }

        public long getLogtime() {
            return logtime;
        }

        public boolean isCanRefund() {
            return canRefund;
        }
    }
}
