/*
 * BaseVo envelope for a collection: data holds a title, a description and a list of
 * AuditGameInfoVo games.
 */
package com.quavizo.app.audit.data.model.game;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 游戏合集
 */
public class AuditGameCollectionVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Getters only; nothing in the class sets these fields, so they stay null unless filled
     * reflectively.
     */
    public static class DataBean {
        private String title;
        private String description;
        private List<AuditGameInfoVo> list;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public List<AuditGameInfoVo> getList() {
            return list;
        }
    }
}
