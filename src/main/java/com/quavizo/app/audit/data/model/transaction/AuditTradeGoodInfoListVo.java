/*
 * Response holding a list of AuditTradeGoodInfoVo entries in data, exposed through a getter only.
 */
package com.quavizo.app.audit.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class AuditTradeGoodInfoListVo extends BaseVo {
    private List<AuditTradeGoodInfoVo> data;

    public List<AuditTradeGoodInfoVo> getData() {
        return data;
    }
}
