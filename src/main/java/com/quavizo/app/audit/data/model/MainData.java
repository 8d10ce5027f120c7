/*
 * Public-field holder with no methods: three BuyData lists, each item with an int gid, a String
 * gameid, a name, an icon and a price kept as text.
 */
package com.quavizo.app.audit.data.model;

import java.util.List;

/**
 * 交易首页：热门、最新、已售
 */
public class MainData {

    public List<BuyData> list_rm;
    public List<BuyData> list_zs;
    public List<BuyData> list_ys;

    public static class BuyData {
        public int gid;
        public String gameid;
        public String gamename;
        public String gameicon;
        public String goods_price;
    }
}
