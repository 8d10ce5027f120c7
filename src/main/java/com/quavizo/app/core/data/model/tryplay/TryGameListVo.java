/*
 * Wraps a BaseVo response whose data is a list of try-play game entries; getData returns null
 * while data has not been set.
 */
package com.quavizo.app.core.data.model.tryplay;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

/**
 * 试玩列表
 */
public class TryGameListVo extends BaseVo {
    private List<TryGameItemVo.DataBean> data;

    public List<TryGameItemVo.DataBean> getData() {
        return data;
    }
}
