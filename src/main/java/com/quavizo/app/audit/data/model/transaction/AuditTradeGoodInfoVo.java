/*
 * One listing entry with ids, pictures, title, price, xh_pay_total, show_time, status and
 * count_down, plus a local isSelled marker.
 */
package com.quavizo.app.audit.data.model.transaction;

/**
 * 交易商品（列表项）
 */
public class AuditTradeGoodInfoVo {
    private String gid;
    private String gameid;
    private String gamename;
    private String goods_pic;
    /**
     * goods_pic1, goods_pic2 and gameicon are public and have no getters, so callers read and
     * write them directly.
     */
    public String goods_pic1;
    public String goods_pic2;
    public String gameicon;
    private String goods_title;
    /**
     * A String, unlike the double xh_pay_total next to it.
     */
    private String goods_price;
    private double xh_pay_total;
    private long show_time;
    private int goods_status;
    private int count_down;
    /** 本地标记：1 出售中，2 已成交 */
    private transient int isSelled;

    public String getGid() {
        return gid;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public double getXh_pay_total() {
        return xh_pay_total;
    }

    public long getShow_time() {
        return show_time;
    }

    public int getGoods_status() {
        return goods_status;
    }

    public int getCount_down() {
        return count_down;
    }

    public int getIsSelled() {
        return isSelled;
    }

    public void setIsSelled(int isSelled) {
        this.isSelled = isSelled;
    }
}
