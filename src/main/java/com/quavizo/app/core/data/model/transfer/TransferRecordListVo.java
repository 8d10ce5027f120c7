/*
 * Wraps a list of DataBean entries, each with a time, a point amount, a balance string, a game
 * name, an int type, apply_id and remark.
 */
package com.quavizo.app.core.data.model.transfer;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

/**
 * 点数明细
 */
public class TransferRecordListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long add_time;
        /**
         * A double while balance is a String, so comparing or adding the two requires parsing
         * balance first.
         */
        private double points;
        private String balance;
        private String gamename;
        /**
         * Defaults to 0 when absent; no codes are defined here.
         */
        private int type;
        private String apply_id;
        private String remark;

        public long getAdd_time() {
            return add_time;
        }

        public double getPoints() {
            return points;
        }

        public String getBalance() {
            return balance;
        }

        public String getGamename() {
            return gamename;
        }

        public int getType() {
            return type;
        }

        public String getApply_id() {
            return apply_id;
        }

        public String getRemark() {
            return remark;
        }
    }
}
