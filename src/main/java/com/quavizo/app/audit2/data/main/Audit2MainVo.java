package com.quavizo.app.audit2.data.main;

/**
 * 社区首页的头部行
 */
public class Audit2MainVo {
}
