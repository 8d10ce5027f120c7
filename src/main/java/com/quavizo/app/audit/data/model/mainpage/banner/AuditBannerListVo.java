/*
 * Wraps an AuditBannerVo list passed to the constructor, stored without copying and exposed by a
 * getter only.
 */
package com.quavizo.app.audit.data.model.mainpage.banner;

import java.util.List;

public class AuditBannerListVo {

    private List<AuditBannerVo> data;

    public AuditBannerListVo(List<AuditBannerVo> data) {
        this.data = data;
    }

    public List<AuditBannerVo> getData() {
        return data;
    }
}
