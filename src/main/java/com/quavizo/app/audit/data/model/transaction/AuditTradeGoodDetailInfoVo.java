/*
 * Response for one item: BaseVo supplies the shared response fields, DataBean carries the game,
 * account, price, status and seller details, and PicListBean describes each picture in pic_list.
 * Every member is a getter, so values arrive only through reflection. Several numeric values are
 * held as Strings, and callers must parse them themselves.
 */
package com.quavizo.app.audit.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 商品详情
 */
public class AuditTradeGoodDetailInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gid;
        /**
         * A String here, while AmwayWallVo.DataBean holds gameid as an int, so the two can't be
         * compared without conversion.
         */
        private String gameid;
        private String gamename;
        private String gameicon;
        private String game_type;
        /**
         * A single String rather than the list that EveryBodyWatchingVo uses for genre_list; any
         * splitting is left to the caller.
         */
        private String genre_list;
        private int package_size;
        private int game_is_close;
        private int client_type;
        /**
         * verify_time and trade_time are longs, and this class does no unit conversion on them.
         */
        private long verify_time;
        private long trade_time;
        private String xh_showname;
        private String server_info;
        /**
         * Kept as text, so arithmetic needs parsing first; a non-numeric value makes
         * Double.parseDouble throw NumberFormatException.
         */
        private String goods_price;
        private int cdays;
        /**
         * A String in this class, but a double in AuditTradeGoodInfoVo and AuditGameXhInfoVo.
         */
        private String xh_pay_total;
        private int goods_status;
        private String goods_title;
        private String goods_description;
        private List<PicListBean> pic_list;
        private int has_xh_passwd;
        private String xh_passwd;
        private int is_seller;
        private String fail_reason;

        public String getGid() {
            return gid;
        }

        public String getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getGenre_list() {
            return genre_list;
        }

        public int getPackage_size() {
            return package_size;
        }

        public int getGame_is_close() {
            return game_is_close;
        }

        public int getClient_type() {
            return client_type;
        }

        public long getVerify_time() {
            return verify_time;
        }

        public long getTrade_time() {
            return trade_time;
        }

        public String getXh_showname() {
            return xh_showname;
        }

        public String getServer_info() {
            return server_info;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getCdays() {
            return cdays;
        }

        public String getXh_pay_total() {
            return xh_pay_total;
        }

        public int getGoods_status() {
            return goods_status;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public List<PicListBean> getPic_list() {
            return pic_list;
        }

        public int getHas_xh_passwd() {
            return has_xh_passwd;
        }

        public String getXh_passwd() {
            return xh_passwd;
        }

        public int getIs_seller() {
            return is_seller;
        }

        public String getFail_reason() {
            return fail_reason;
        }
    }

    /**
     * A static nested sibling of DataBean, not a member of it, so it is named as
     * AuditTradeGoodDetailInfoVo.PicListBean.
     */
    public static class PicListBean {
        private String pic_path;
        /**
         * Floats, so an aspect ratio divides without an int cast: 720 / 1280 gives 0.5625.
         */
        private float pic_width;
        private float pic_height;

        public String getPic_path() {
            return pic_path;
        }

        public float getPic_width() {
            return pic_width;
        }

        public float getPic_height() {
            return pic_height;
        }
    }
}
