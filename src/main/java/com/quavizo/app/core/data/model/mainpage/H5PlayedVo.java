/*
 * Holds a list of GameInfoVo entries under data, null unless filled reflectively.
 */
package com.quavizo.app.core.data.model.mainpage;

import java.util.List;

import com.quavizo.app.core.data.model.game.GameInfoVo;

public class H5PlayedVo {
    private List<GameInfoVo> data;

    public List<GameInfoVo> getData() {
        return data;
    }
}
