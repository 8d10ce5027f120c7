/*
 * BaseVo envelope whose data is a list of AuditGameInfoVo games, exposed by a getter only.
 */
package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditGameListVo extends BaseVo {
    private List<AuditGameInfoVo> data;

    public List<AuditGameInfoVo> getData() {
        return data;
    }
}
