/*
 * BaseVo envelope for the game channel home: data groups the banner slides, two
 * AuditBoutiqueGameVo lists, three AuditGameInfoVo lists and max_gameid.
 */
package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 游戏频道首页
 */
public class AuditHomeGameIndexVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Getters only, so any list absent from the answer stays null rather than empty; check each
     * list before iterating.
     */
    public static class DataBean {
        private List<AuditBannerVo> slider_list;
        private List<AuditBoutiqueGameVo> recommend_list;
        /**
         * recommend_list and fuli_list use AuditBoutiqueGameVo, a subclass of AuditGameInfoVo, so
         * their items carry every game field too.
         */
        private List<AuditBoutiqueGameVo> fuli_list;
        private List<AuditGameInfoVo> hot_list;
        private List<AuditGameInfoVo> newest_list;
        /**
         * A single int for the whole page, not one per list, kept exactly as received.
         */
        private int max_gameid;
        private List<AuditGameInfoVo> selected_list;

        public List<AuditBannerVo> getSlider_list() {
            return slider_list;
        }

        public List<AuditBoutiqueGameVo> getRecommend_list() {
            return recommend_list;
        }

        public List<AuditBoutiqueGameVo> getFuli_list() {
            return fuli_list;
        }

        public List<AuditGameInfoVo> getHot_list() {
            return hot_list;
        }

        public List<AuditGameInfoVo> getNewest_list() {
            return newest_list;
        }

        public int getMax_gameid() {
            return max_gameid;
        }

        public List<AuditGameInfoVo> getSelected_list() {
            return selected_list;
        }
    }
}
