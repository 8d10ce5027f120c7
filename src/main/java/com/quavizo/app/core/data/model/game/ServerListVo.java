/*
 * Wraps a list of server entries; each DataBean inherits game fields from AuditGameInfoVo and adds
 * begin time, server name, pay rate and another game name.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 开服表
 */
public class ServerListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Extends a type from the audit package, so the fields it defines are also on each entry.
     */
    public static class DataBean extends AuditGameInfoVo {
        private long begintime;
        private String servername;
        private String payrate;
        private String otherGameName;

        public long getBegintime() {
            return begintime;
        }

        public String getServername() {
            return servername;
        }

        public String getPayrate() {
            return payrate;
        }

        public String getOtherGameName() {
            return otherGameName;
        }
    }
}
