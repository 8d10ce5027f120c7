/*
 * Response wrapper on BaseVo carrying one list of comment entries, typed as the DataBean that
 * AuditCommentInfoVo inherits from CommentInfoVo. Unlike the circle and friend wrappers, both
 * levels have setters, so callers can build or replace the payload.
 */
package com.quavizo.app.audit2.data.community;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

public class AuditUserCommentInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AuditCommentInfoVo.DataBean> list;

        public List<AuditCommentInfoVo.DataBean> getList() {
            return list;
        }

        public void setList(List<AuditCommentInfoVo.DataBean> list) {
            this.list = list;
        }
    }
}
