/*
 * BaseVo envelope carrying a list of AuditCommentVo in data; it has a getter only, no setter.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

public class AuditCommentListVo extends BaseVo {

    private List<AuditCommentVo> data;

    public List<AuditCommentVo> getData() {
        return data;
    }
}
