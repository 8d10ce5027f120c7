/*
 * BaseVo envelope whose data is a list of AuditAnswerInfoVo answers, with both a getter and a
 * setter.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

public class AuditAnswerListVo extends BaseVo {

    private List<AuditAnswerInfoVo> data;

    public List<AuditAnswerInfoVo> getData() {
        return data;
    }

    public void setData(List<AuditAnswerInfoVo> data) {
        this.data = data;
    }
}
