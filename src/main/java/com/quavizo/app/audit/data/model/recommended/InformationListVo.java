/*
 * Response holding a list of InformationVo; data has no setter and stays null unless filled
 * reflectively.
 */
package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 资讯列表
 */
public class InformationListVo extends BaseVo {

    private List<InformationVo> data;

    public List<InformationVo> getData() {
        return data;
    }
}
