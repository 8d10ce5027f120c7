package com.quavizo.app.core.data.model.tryplay;

/**
 * 试玩列表的头部行
 */
public class TryGameHeaderVo {
}
