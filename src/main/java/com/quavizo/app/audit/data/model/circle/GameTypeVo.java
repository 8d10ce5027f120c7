/*
 * Wraps a list of ReGameCircleVo.GameTypeDataBean given at construction; the list is stored as
 * passed and there is no setter.
 */
package com.quavizo.app.audit.data.model.circle;

import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;

import java.util.List;

/**
 * 游戏圈页头：游戏类型
 */
public class GameTypeVo {

    private List<ReGameCircleVo.GameTypeDataBean> data;

    public GameTypeVo(List<ReGameCircleVo.GameTypeDataBean> data) {
        this.data = data;
    }

    public List<ReGameCircleVo.GameTypeDataBean> getData() {
        return data;
    }
}
