package com.quavizo.app.audit.data.model.recommended;

/**
 * 资讯列表下的"查看更多"行
 */
public class LoadMoreVo {
}
