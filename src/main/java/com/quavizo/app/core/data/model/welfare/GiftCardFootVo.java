package com.quavizo.app.core.data.model.welfare;

/**
 * 礼包列表的结尾
 */
public class GiftCardFootVo {
}
