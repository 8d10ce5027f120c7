/*
 * Response wrapper that pairs the BaseVo fields with a single read-only ReGameCircleVo in data.
 */
package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * 应用市场圈子页
 */
public class ReGameCircleDataVo extends BaseVo {

    private ReGameCircleVo data;

    public ReGameCircleVo getData() {
        return data;
    }
}
