/*
 * Wraps named groups of games; each nested GameDataVo has a name and a GameInfoVo list, and is a
 * different type from GameDataVo in the game package.
 */
package com.quavizo.app.core.data.model.game.coupon;

import java.util.List;

public class GameStartingListVo extends com.quavizo.app.core.data.model.BaseVo {
    private List<GameDataVo> data;

    public List<GameDataVo> getData() {
        return data;
    }

    public static class GameDataVo {
        private List<com.quavizo.app.core.data.model.game.GameInfoVo> list;
        private String name;

        public List<com.quavizo.app.core.data.model.game.GameInfoVo> getList() {
            return list;
        }

        public String getName() {
            return name;
        }
    }
}
