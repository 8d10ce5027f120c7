/*
 * Models a response whose data pairs one banner cover with a single game list. Its nested class
 * shares its name with GameHtmlItemVo's but holds one banner and one list.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.banner.BannerVo;

import java.util.List;

public class GameSelectionItemVo extends BaseVo {

    private GameSelectionVo data;

    public GameSelectionVo getData() {
        return data;
    }

    public void setData(GameSelectionVo data) {
        this.data = data;
    }

    public class GameSelectionVo {
        private BannerVo cover;
        private List<GameInfoVo> list;

        public BannerVo getCover() {
            return cover;
        }

        public void setCover(BannerVo cover) {
            this.cover = cover;
        }

        public List<GameInfoVo> getList() {
            return list;
        }

        public void setList(List<GameInfoVo> list) {
            this.list = list;
        }
    }
}
