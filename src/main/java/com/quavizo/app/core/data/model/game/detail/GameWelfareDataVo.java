/*
 * Wraps one GameWelfareVo whose benefit_content carries the text; getData is null when absent.
 */
package com.quavizo.app.core.data.model.game.detail;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * /game/benefit 的返回: 游戏详情内游戏返利
 */
public class GameWelfareDataVo extends BaseVo {
    private GameWelfareVo data;

    public GameWelfareVo getData() {
        return data;
    }
}
