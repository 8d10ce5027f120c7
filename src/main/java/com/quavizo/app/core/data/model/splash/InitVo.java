/*
 * Wraps the init response: data holds a screen string, an index_module array and four JsonObject
 * config blocks kept as raw Gson trees.
 */
package com.quavizo.app.core.data.model.splash;

import com.google.gson.JsonObject;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * /index/init: 首页类型 (screen: audit, aop, audit2, next, main), 模块代码 index_module, 各项配置
 */
public class InitVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Stored as given, with no check against the values in the class comment.
         */
        private String screen;
        /**
         * Null when absent, which readers must tell apart from an empty array.
         */
        private String[] index_module;
        /**
         * The four JsonObject fields stay untyped, so new keys need no model change, and each is
         * null when absent.
         */
        private JsonObject app_config;
        private JsonObject audit_config;
        private JsonObject feature_flags;
        private JsonObject app_style;

        public String getScreen() {
            return screen;
        }

        public String[] getIndex_module() {
            return index_module;
        }

        public JsonObject getApp_config() {
            return app_config;
        }

        public JsonObject getAudit_config() {
            return audit_config;
        }

        public JsonObject getFeature_flags() {
            return feature_flags;
        }

        public JsonObject getApp_style() {
            return app_style;
        }
    }
}
