/*
 * Wraps a single GameInfoVo as the payload; getData yields null when none is set.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

public class GameDataVo extends BaseVo {

    private GameInfoVo data;

    public GameInfoVo getData() {
        return data;
    }
}
