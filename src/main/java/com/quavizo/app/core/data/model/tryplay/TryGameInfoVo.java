/*
 * Wraps one response whose DataBean has a TryTopInfoVo header and a list of TrialItemInfoVo rows.
 * Both row types are sibling static classes of DataBean, not nested in it. TryTopInfoVo carries
 * the game's identity, an end time, another game name and a join flag; TrialItemInfoVo carries an
 * id, a title, reward text and an int status.
 */
package com.quavizo.app.core.data.model.tryplay;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

/**
 * 试玩详情
 */
public class TryGameInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private TryTopInfoVo top_info;
        private List<TrialItemInfoVo> list;

        public TryTopInfoVo getTop_info() {
            return top_info;
        }

        public List<TrialItemInfoVo> getList() {
            return list;
        }
    }

    public static class TryTopInfoVo {
        private int gameid;
        private int game_type;
        private String gameicon;
        private String gamename;
        /**
         * A long, 0 when absent.
         */
        private long endtime;
        private String otherGameName;
        /**
         * Read through getIs_join rather than an is-prefixed getter; false when absent.
         */
        private boolean is_join;

        public int getGameid() {
            return gameid;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public long getEndtime() {
            return endtime;
        }

        public String getOtherGameName() {
            return otherGameName;
        }

        public boolean getIs_join() {
            return is_join;
        }
    }

    public static class TrialItemInfoVo {
        private int id;
        private String title;
        private String reward;
        /**
         * A plain int with no status codes defined here; an absent value reads as 0.
         */
        private int status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }
    }
}
