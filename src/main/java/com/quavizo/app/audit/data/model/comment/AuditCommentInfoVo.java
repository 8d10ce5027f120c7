/*
 * Envelope extending BaseVo whose data holds a single AuditCommentVo, with both a getter and a
 * setter.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;

public class AuditCommentInfoVo extends BaseVo {

    private AuditCommentVo data;

    public AuditCommentVo getData() {
        return data;
    }

    public void setData(AuditCommentVo data) {
        this.data = data;
    }
}
