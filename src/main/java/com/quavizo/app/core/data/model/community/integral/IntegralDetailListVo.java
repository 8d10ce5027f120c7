/*
 * Gson target for one page of the points log requested by IntegralApi.getIntegralDetailList. Each
 * entry has a time, an amount, a remark and a type name.
 */
package com.quavizo.app.core.data.model.community.integral;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 积分明细 (/user/integral_log)
 */
public class IntegralDetailListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A raw long as sent; no unit or time zone is applied here.
         */
        private long add_time;
        private int amount;
        private String remark;
        private String type_name;

        public long getAdd_time() {
            return add_time;
        }

        public int getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
