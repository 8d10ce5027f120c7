/*
 * Lists for the wallpaper home page. Tags carry a name and color, and each topic block carries its
 * own wallpapers.
 */
package com.quavizo.app.aprajna.data.wall;

import java.util.List;

/**
 * 壁纸首页：轮播、大家都在用、分类、安利、专题
 */
public class WallMainPage {

    public List<PicData> lunbolist;
    public List<PicData> douzaiyonglist;
    public List<Tag> lx_list;
    public List<PicData> anlilist;
    public List<Block> zt_list;

    public class Tag {
        public String lx_name;
        public String color;
    }

    public class Block {
        public String zt_name;
        public List<PicData> tulist;
    }
}
