// Stand-in for the ImageSelector fork (com.donkingliang.imageselector): one picture to preview, local (type 0) or http (type 1).
package com.donkingliang.imageselector.entry;

import java.io.Serializable;

public class Image implements Serializable {
    private int type;
    private String path;
    private String url;

    public Image() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
