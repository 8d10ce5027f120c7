package com.quavizo.app.audit2.data.circle;

/**
 * 还没有加入圈子
 */
public class AuditCircleEmptyVo {
}
