/*
 * BaseVo envelope whose data is a list of flat AuditReplyInfo replies, readable and replaceable
 * through its getter and setter.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

public class AuditReplyList extends BaseVo {

    private List<AuditReplyInfo> data;

    public List<AuditReplyInfo> getData() {
        return data;
    }

    public void setData(List<AuditReplyInfo> data) {
        this.data = data;
    }
}
