/*
 * Wraps the favourite-games response, whose data is a list of the GameInfoVo game model rather
 * than a nested bean.
 */
package com.quavizo.app.core.data.model.welfare;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

/**
 * 我的收藏游戏 (/user_assets/favorite_list)
 */
public class MyFavouriteGameListVo extends BaseVo {

    private List<GameInfoVo> data;

    public List<GameInfoVo> getData() {
        return data;
    }
}
