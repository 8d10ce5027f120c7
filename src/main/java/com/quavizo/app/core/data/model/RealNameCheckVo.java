package com.quavizo.app.core.data.model;

/**
 * 实名检查: state "ok" 为已实名, 否则 msg 说明
 */
public class RealNameCheckVo extends BaseVo {
}
