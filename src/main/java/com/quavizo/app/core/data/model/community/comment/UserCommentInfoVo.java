/*
 * User comment page answer. data pairs the user's CommunityInfoVo with a list of comments in the
 * CommentInfoVo.DataBean shape, each of which may carry its own community_info too.
 */
package com.quavizo.app.core.data.model.community.comment;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import java.util.List;

public class UserCommentInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private CommunityInfoVo community_info;
        /**
         * Null when the JSON lacks list; an empty array gives an empty list.
         */
        private List<CommentInfoVo.DataBean> list;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public void setCommunity_info(CommunityInfoVo community_info) {
            this.community_info = community_info;
        }

        public List<CommentInfoVo.DataBean> getList() {
            return list;
        }

        public void setList(List<CommentInfoVo.DataBean> list) {
            this.list = list;
        }
    }
}
