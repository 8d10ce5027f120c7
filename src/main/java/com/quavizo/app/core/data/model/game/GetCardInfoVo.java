/*
 * The code string sits in DataBean.card; both getData and getCard can return null.
 */
package com.quavizo.app.core.data.model.game;

/** 领取礼包 / 淘号 (get_card, tao_card) 的结果: 礼包码 */
public class GetCardInfoVo extends com.quavizo.app.core.data.model.BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String card;

        public String getCard() {
            return card;
        }
    }
}
