package com.quavizo.app.core.data.model.recycle;

/**
 * 没有可回收小号时的占位行
 */
public class NoXhDataVo {
}
