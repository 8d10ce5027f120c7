/*
 * Holds one try-play game entry as plain fields: a tid, a game id, an icon, a name, a total and
 * two long time values, count_down and endTime. The outer class has no fields, only the nested
 * DataBean. endTime is the one field with a setter, so it is the only value a caller can change
 * after the entry is built.
 */
package com.quavizo.app.core.data.model.tryplay;

/**
 * 试玩游戏
 */
public class TryGameItemVo {

    public static class DataBean {
        private int tid;
        private int gameid;
        private String gameicon;
        private String gamename;
        private int total;
        private long count_down;
        private long endTime;

        public int getTid() {
            return tid;
        }

        public int getGameid() {
            return gameid;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public int getTotal() {
            return total;
        }

        public long getCount_down() {
            return count_down;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
