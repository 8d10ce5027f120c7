/*
 * One item with title, pic and url strings; having no setters or constructor, it gets values only
 * by reflection.
 */
package com.quavizo.app.audit.data.model.recommended;

/**
 * 资讯
 */
public class InformationVo {
    private String title;
    private String pic;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
