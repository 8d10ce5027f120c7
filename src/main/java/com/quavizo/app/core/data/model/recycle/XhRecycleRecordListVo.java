/*
 * Unlike the list wrappers, data is one DataBean holding a String total and the xh_list of
 * XhRecycleRecordVo records.
 */
package com.quavizo.app.core.data.model.recycle;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

/**
 * 已回收的小号
 */
public class XhRecycleRecordListVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total;
        /**
         * Null when unset; nothing here substitutes an empty list.
         */
        private List<XhRecycleRecordVo> xh_list;

        public String getTotal() {
            return total;
        }

        public List<XhRecycleRecordVo> getXh_list() {
            return xh_list;
        }
    }
}
