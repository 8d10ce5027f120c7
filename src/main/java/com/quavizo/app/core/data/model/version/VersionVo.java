package com.quavizo.app.core.data.model.version;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * /index/get_version: the server compares the "version" every request sends with its newest one and gives the
 * update package only when that is newer (AppConfig.downloadUrl: empty, no update offered).
 */
public class VersionVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String downloadUrl;
        /**
         * The field name must stay UPDATE_IMAGE_URL to match the JSON key. Only the getter uses
         * the camel-case name, so renaming the field breaks the mapping.
         */
        private String UPDATE_IMAGE_URL;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getUpdateImageUrl() {
            return UPDATE_IMAGE_URL;
        }
    }
}
