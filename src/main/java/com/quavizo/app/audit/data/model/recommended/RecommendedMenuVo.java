/*
 * Builds a menu list: data starts empty, addData appends to it, and each DataBean carries a name,
 * an icon, an api string and an int api_flag.
 */
package com.quavizo.app.audit.data.model.recommended;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页菜单（type 1）
 */
public class RecommendedMenuVo {

    private List<DataBean> data = new ArrayList<>();

    /**
     * Hands out the live list, so the caller shares it with this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean dataBean) {
        data.add(dataBean);
    }

    public static class DataBean {
        private String name;
        private String icon;
        private String api;
        private int api_flag;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getApi() {
            return api;
        }

        public int getApi_flag() {
            return api_flag;
        }
    }
}
