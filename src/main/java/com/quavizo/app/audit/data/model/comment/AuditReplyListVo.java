/*
 * Same envelope shape as AuditReplyList, but data holds AuditReplyInfoVo replies with
 * AuditCommunityInfoVo profiles.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

public class AuditReplyListVo extends BaseVo {

    private List<AuditReplyInfoVo> data;

    public List<AuditReplyInfoVo> getData() {
        return data;
    }

    public void setData(List<AuditReplyInfoVo> data) {
        this.data = data;
    }
}
