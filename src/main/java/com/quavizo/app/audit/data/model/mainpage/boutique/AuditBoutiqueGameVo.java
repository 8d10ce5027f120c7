package com.quavizo.app.audit.data.model.mainpage.boutique;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;

/**
 * 精品推荐游戏
 */
public class AuditBoutiqueGameVo extends AuditGameInfoVo {
}
