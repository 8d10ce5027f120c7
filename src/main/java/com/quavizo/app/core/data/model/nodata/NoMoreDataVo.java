package com.quavizo.app.core.data.model.nodata;

/**
 * 列表底部“已无更多数据”
 */
public class NoMoreDataVo {
}
