/*
 * List answer whose elements reuse UserQaCenterInfoVo.QaCenterQuestionVo, the same question shape
 * found in question_list of the QA center answer.
 */
package com.quavizo.app.core.data.model.community.qa;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

public class QaCenterQuestionListVo extends BaseVo {

    private List<UserQaCenterInfoVo.QaCenterQuestionVo> data;

    public List<UserQaCenterInfoVo.QaCenterQuestionVo> getData() {
        return data;
    }

    public void setData(List<UserQaCenterInfoVo.QaCenterQuestionVo> data) {
        this.data = data;
    }
}
