package com.quavizo.app.audit.data.model;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * The envelope with the raw answer kept, for data the screen parses itself.
 */
public class AuditBaseVo extends BaseVo {
    /**
     * A transient field is left unset by serializers that skip transient fields, so it must be set
     * by hand.
     */
    private transient String jsonResult;

    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }
}
