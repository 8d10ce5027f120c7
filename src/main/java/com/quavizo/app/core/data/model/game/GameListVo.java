/*
 * Wraps a plain list of GameInfoVo as the payload; null when absent.
 */
package com.quavizo.app.core.data.model.game;

import java.util.List;

public class GameListVo extends com.quavizo.app.core.data.model.BaseVo {
    private List<GameInfoVo> data;

    public List<GameInfoVo> getData() {
        return data;
    }
}
