/*
 * Models a response whose data groups a list of banner covers with two game lists, new_list and
 * selection_list, exposed through plain getters and setters for parsed JSON.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.banner.BannerVo;

import java.util.List;

public class GameHtmlItemVo extends BaseVo {

    private GameSelectionVo data;

    public GameSelectionVo getData() {
        return data;
    }

    public void setData(GameSelectionVo data) {
        this.data = data;
    }

    /**
     * Here cover is a list of banners, unlike the single BannerVo held by the same-named nested
     * class in GameSelectionItemVo; callers must use the class from the matching response type.
     */
    public class GameSelectionVo {
        private List<BannerVo> cover;
        private List<GameInfoVo> new_list;
        private List<GameInfoVo> selection_list;


        public List<BannerVo> getCover() {
            return cover;
        }

        public void setCover(List<BannerVo> cover) {
            this.cover = cover;
        }

        public List<GameInfoVo> getSelection_list() {
            return selection_list;
        }

        public void setSelection_list(List<GameInfoVo> selection_list) {
            this.selection_list = selection_list;
        }

        public List<GameInfoVo> getNew_list() {
            return new_list;
        }

        public void setNew_list(List<GameInfoVo> new_list) {
            this.new_list = new_list;
        }
    }
}
