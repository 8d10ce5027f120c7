/*
 * Carries a list of home page rows for the carousel, reusing the row type from SubHomeData.
 */
package com.quavizo.app.audit.sub.modle;

import java.util.List;

/**
 * 首页轮播行
 */
public class SubHomeBannerVo {

    private List<SubHomeData.DataBean> data;

    public List<SubHomeData.DataBean> getData() {
        return data;
    }

    /**
     * Unlike the other models here it has a setter, so a caller can fill it with a list it already
     * holds.
     */
    public void setData(List<SubHomeData.DataBean> data) {
        this.data = data;
    }
}
