/*
 * Wraps a question list response: BaseVo supplies the shared response fields, and the nested
 * DataBean carries can_question plus a list of AuditQuestionInfoVo entries.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

public class AuditQAInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int can_question;
        /**
         * Null until set, so callers should check for null before iterating; an empty list is a
         * separate case.
         */
        private List<AuditQuestionInfoVo> question_list;

        public int getCan_question() {
            return can_question;
        }

        public void setCan_question(int can_question) {
            this.can_question = can_question;
        }

        public List<AuditQuestionInfoVo> getQuestion_list() {
            return question_list;
        }

        public void setQuestion_list(List<AuditQuestionInfoVo> question_list) {
            this.question_list = question_list;
        }
    }
}
