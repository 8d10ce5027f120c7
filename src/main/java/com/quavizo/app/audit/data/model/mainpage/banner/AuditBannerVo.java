/*
 * getJumpInfo returns the banner itself, typed as BannerVo, not a copy.
 */
package com.quavizo.app.audit.data.model.mainpage.banner;

import com.quavizo.app.core.data.model.banner.BannerVo;

/**
 * 游戏频道轮播图
 */
public class AuditBannerVo extends BannerVo {

    public BannerVo getJumpInfo() {
        return this;
    }
}
