/*
 * Models the user's gift-code list response: data is a list of entries with a game name, a card
 * name, the code itself and an expiry, all read-only strings.
 */
package com.quavizo.app.core.data.model.welfare;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 我的礼包 (/user_assets/benefit)
 */
public class MyGiftCardListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gamename;
        private String card_name;
        private String card;       //礼包码
        private String expiry;

        public String getGamename() {
            return gamename;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getCard() {
            return card;
        }

        public String getExpiry() {
            return expiry;
        }
    }
}
