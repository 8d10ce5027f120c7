/*
 * Models a ranking response whose data pairs one cover banner with a list of games, exposed as
 * public fields with no accessors.
 */
package com.quavizo.app.core.data.model.game.new0809;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;

import java.util.List;

public class MainGameRankDataVo extends BaseVo {

    public DataBean data;

    public static class DataBean {

        public BannerVo cover;

        public List<GameInfoVo> list;

    }

}
