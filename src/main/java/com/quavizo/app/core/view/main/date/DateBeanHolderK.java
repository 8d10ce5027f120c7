/*
 * Wraps a single MainHomePageDataVo.DateBean in a field that starts null and is changed only
 * through setDateBean and read through getDateBean.
 */
package com.quavizo.app.core.view.main.date;

import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;

public class DateBeanHolderK {
    private MainHomePageDataVo.DateBean dateBean;

    public MainHomePageDataVo.DateBean getDateBean() {
        return dateBean;
    }

    public void setDateBean(MainHomePageDataVo.DateBean dateBean) {
        this.dateBean = dateBean;
    }
}
