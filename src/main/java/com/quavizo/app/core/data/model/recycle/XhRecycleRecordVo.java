/*
 * Holds one record's time, game display fields, the xh_showname and xh_username pair, a gold total
 * as text and a canRansom flag.
 */
package com.quavizo.app.core.data.model.recycle;

/**
 * 一条小号回收记录
 */
public class XhRecycleRecordVo {
    private long add_time;
    private String gameicon;
    private String gamename;
    private String genre_str;
    private String xh_showname;
    private String xh_username;
    /**
     * Kept as a String, so arithmetic requires parsing first.
     */
    private String hs_gold_total;
    /**
     * A plain boolean read through isCanRansom; false when absent.
     */
    private boolean canRansom;

    public long getAdd_time() {
        return add_time;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public String getXh_showname() {
        return xh_showname;
    }

    public String getXh_username() {
        return xh_username;
    }

    public String getHs_gold_total() {
        return hs_gold_total;
    }

    public boolean isCanRansom() {
        return canRansom;
    }
}
