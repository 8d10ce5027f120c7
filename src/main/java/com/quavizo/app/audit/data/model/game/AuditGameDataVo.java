/*
 * BaseVo envelope whose data is a single AuditGameInfoVo. It has a getter only, so data stays null
 * unless filled reflectively.
 */
package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * 游戏详情
 */
public class AuditGameDataVo extends BaseVo {

    private AuditGameInfoVo data;

    public AuditGameInfoVo getData() {
        return data;
    }
}
