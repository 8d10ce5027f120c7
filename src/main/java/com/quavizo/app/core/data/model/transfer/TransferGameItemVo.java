/*
 * Wraps a response whose DataBean joins a GameInfoVo, an int user_points and a list of
 * TransferRewardVo entries. TransferRewardVo is a sibling static class, not nested in DataBean,
 * and holds one entry's index_id, c1, c2_more, reward_content, ex_more and rewark_able.
 */
package com.quavizo.app.core.data.model.transfer;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import java.util.List;

/**
 * 转游戏: 游戏信息, 用户点数和奖励档位
 */
public class TransferGameItemVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GameInfoVo gameinfo;
        /**
         * 0 when absent, the same as a real zero.
         */
        private int user_points;
        private List<TransferRewardVo> transfer_reward_list;

        public GameInfoVo getGameinfo() {
            return gameinfo;
        }

        public int getUser_points() {
            return user_points;
        }

        public List<TransferRewardVo> getTransfer_reward_list() {
            return transfer_reward_list;
        }
    }

    public static class TransferRewardVo {
        private String index_id;
        /**
         * c1 is an int while c2_more and ex_more are strings; nothing here relates them.
         */
        private int c1;
        private String c2_more;
        private String reward_content;
        private String ex_more;
        /**
         * An int, not a boolean, with no range placed on it here.
         */
        private int rewark_able;

        public String getIndex_id() {
            return index_id;
        }

        public int getC1() {
            return c1;
        }

        public String getC2_more() {
            return c2_more;
        }

        public String getReward_content() {
            return reward_content;
        }

        public String getEx_more() {
            return ex_more;
        }

        public int getRewark_able() {
            return rewark_able;
        }
    }
}
