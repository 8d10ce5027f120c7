/*
 * Wraps a list of DataBean rows, each holding a text total, a game name and a long logtime.
 */
package com.quavizo.app.core.data.model.refund;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

/**
 * 退款记录
 */
public class RefundRecordListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text here, unlike the double rmb_total of RefundOrderListVo, so format or parse it to
         * match.
         */
        private String total;
        private String gamename;
        private long logtime;

        public String getTotal() {
            return total;
        }

        public String getGamename() {
            return gamename;
        }

        public long getLogtime() {
            return logtime;
        }
    }
}
