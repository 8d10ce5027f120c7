/*
 * Wraps the community user center response: one data object holding the user's profile and a block
 * of four counters. The profile reuses SubCommunityInfoVo, so friend checks go through its
 * isFriend.
 */
package com.quavizo.app.audit.sub.modle;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * 社区用户中心：资料和统计
 */
public class SubCommunityUserVo extends BaseVo {

    /**
     * A single object, not a list. It is null when nothing filled it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private SubCommunityInfoVo community_info;
        private CommunityStatBean community_stat;

        public SubCommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public CommunityStatBean getCommunity_stat() {
            return community_stat;
        }
    }

    /**
     * Counters for verified reviews, verified answers, praises received and faxian entries. Each
     * reads 0 when unset.
     */
    public static class CommunityStatBean {
        private int comment_verify_count;
        private int answer_verify_count;
        private int be_praised_count;
        private int faxian_count;

        public int getComment_verify_count() {
            return comment_verify_count;
        }

        public int getAnswer_verify_count() {
            return answer_verify_count;
        }

        public int getBe_praised_count() {
            return be_praised_count;
        }

        public int getFaxian_count() {
            return faxian_count;
        }
    }
}
