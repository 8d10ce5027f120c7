/*
 * BaseVo envelope whose data bundles four contact strings: qq_num, qq_qun, qq_qun_key and
 * ts_email.
 */
package com.quavizo.app.audit.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * 客服信息
 */
public class AuditMarketKefuInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All four fields are getter-only strings, so each stays null unless filled reflectively;
     * check each one before use.
     */
    public static class DataBean {
        private String qq_num;
        private String qq_qun;
        private String qq_qun_key;
        private String ts_email;

        public String getQq_num() {
            return qq_num;
        }

        public String getQq_qun() {
            return qq_qun;
        }

        public String getQq_qun_key() {
            return qq_qun_key;
        }

        public String getTs_email() {
            return ts_email;
        }
    }
}
