/*
 * List answer whose data elements reuse CommentInfoVo.DataBean, so each entry has the same fields
 * as a single comment.
 */
package com.quavizo.app.core.data.model.community.comment;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

public class CommentListVo extends BaseVo {

    private List<CommentInfoVo.DataBean> data;

    public List<CommentInfoVo.DataBean> getData() {
        return data;
    }

    public void setData(List<CommentInfoVo.DataBean> data) {
        this.data = data;
    }
}
