/*
 * Wraps a response whose data is a list of TradeZeroBuyGoodInfo entries, each holding gid and
 * gameid strings, game name, goods title, picture, price as text and a long show_time.
 */
package com.quavizo.app.core.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 我买到的账号
 */
public class TradeZeroBuyGoodInfoListVo1 extends BaseVo {
    private List<TradeZeroBuyGoodInfo> data;

    public List<TradeZeroBuyGoodInfo> getData() {
        return data;
    }

    /**
     * Read-only, with no setters; every field comes from reflective filling.
     */
    public static class TradeZeroBuyGoodInfo {
        private String gid;
        private String gameid;
        private String gamename;
        private String goods_title;
        private String goods_pic;
        /**
         * Price is a String; parsing it fails on empty or formatted text.
         */
        private String goods_price;
        /**
         * 0 when absent.
         */
        private long show_time;

        public String getGid() {
            return gid;
        }

        public String getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public long getShow_time() {
            return show_time;
        }
    }
}
