/*
 * Response wrapper on BaseVo whose data splits circle games into two lists, user and recommended,
 * each of AuditCircleGameVo. Nothing here initialises data or either list, so each reads null
 * until assigned elsewhere.
 */
package com.quavizo.app.audit2.data.circle;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 圈子：我加入的和推荐的
 */
public class AuditCircleVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AuditCircleGameVo> user;
        private List<AuditCircleGameVo> recommended;

        public List<AuditCircleGameVo> getUser() {
            return user;
        }

        public List<AuditCircleGameVo> getRecommended() {
            return recommended;
        }
    }
}
