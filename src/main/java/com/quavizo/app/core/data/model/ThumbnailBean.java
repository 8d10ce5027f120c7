/*
 * Plain holder for one thumbnail cell: two int codes plus three possible image sources, namely a
 * local path, a web URL and a resource id. Nothing here checks that the sources agree with the
 * codes. Ints start at 0 and strings at null until set.
 */
package com.quavizo.app.core.data.model;

/**
 * 发布页的一张缩略图：type 1 为添加按钮，imageType 1 为网络图
 */
public class ThumbnailBean {

    private int type;
    private int imageType;
    private String localUrl;
    private String httpUrl;
    private int imageResId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
