/*
 * Response wrapper on BaseVo whose data is a flat list of users, each with an id, icon, nickname
 * and a friend flag. Ranking is a local extra that callers set themselves.
 */
package com.quavizo.app.audit2.data.friend;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 好友列表（推荐和我的关注）
 */
public class AuditFriendListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int uid;
        private String user_icon;
        private String user_nickname;
        private int is_friend;
        /**
         * transient keeps the ranking out of Java serialization; it changes only through
         * setRanking and is 0 until then.
         */
        private transient int ranking;

        public int getUid() {
            return uid;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        /**
         * Only the exact value 1 counts as a friend; 0, 2 or any other code reads false.
         */
        public boolean isFriend() {
            return is_friend == 1;
        }

        public void setIs_friend(int is_friend) {
            this.is_friend = is_friend;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }
    }
}
