/*
 * Wraps a response whose data is a list of DataBean messages. Each DataBean carries ids, a type
 * code, content text, two long timestamps and a nested CommunityInfoVo.
 */
package com.quavizo.app.core.data.model.message;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;

import java.util.List;

/**
 * 互动消息 (/message/interaction): type 1 赞了点评, 2 回复, 3 赞了回复, 4 赞了回答
 */
public class InteractiveMessageListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * Stored as a bare int; nothing here checks it against the codes in the class comment.
         */
        private int type;
        /**
         * cid and qid default to 0 when absent, so 0 cannot be told apart from a missing id.
         */
        private int cid;
        private int qid;
        private String content;
        /**
         * add_time and create_time are separate long fields, each 0 when absent.
         */
        private long add_time;
        private long create_time;
        /**
         * Null unless filled reflectively.
         */
        private CommunityInfoVo community_info;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getCid() {
            return cid;
        }

        public int getQid() {
            return qid;
        }

        public String getContent() {
            return content;
        }

        public long getAdd_time() {
            return add_time;
        }

        public long getCreate_time() {
            return create_time;
        }

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }
    }
}
