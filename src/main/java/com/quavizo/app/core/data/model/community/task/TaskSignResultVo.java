/*
 * Wraps the sign-in result as one DataBean whose integral stays 0 if unset; getData may return
 * null.
 */
package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * 签到结果: 本次得到的积分
 */
public class TaskSignResultVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}
