/*
 * Wraps a list of game activity entries, each with a big picture, a title and an expiry text.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class GameAcitivtiesListVo extends BaseVo {
    /**
     * Null when no list is present, so iterate only after a null check.
     */
    private List<GameAcitivtiesVo> data;

    public List<GameAcitivtiesVo> getData() {
        return data;
    }

    public static class GameAcitivtiesVo {
        private String big_pic;
        private String title;
        private String expiry;

        public String getBig_pic() {
            return big_pic;
        }

        public String getTitle() {
            return title;
        }

        public String getExpiry() {
            return expiry;
        }
    }
}
