/*
 * One wallpaper with its image, link, and two counts.
 */
package com.quavizo.app.aprajna.data.wall;

/**
 * 壁纸
 */
public class PicData {
    public String pic;
    public String url;
    public int guanzhu;
    public int xiazai;
}
