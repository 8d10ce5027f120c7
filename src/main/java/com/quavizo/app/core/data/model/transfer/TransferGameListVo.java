/*
 * Wraps a list of DataBean games, each with an int gameid and game_type, an icon, a name, a
 * genre_name and a discount.
 */
package com.quavizo.app.core.data.model.transfer;

import com.quavizo.app.core.data.model.BaseVo;
import java.util.List;

/**
 * 转游戏列表
 */
public class TransferGameListVo extends BaseVo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int gameid;
        private String gameicon;
        private String gamename;
        /**
         * Named genre_name, where other game rows use genre_str.
         */
        private String genre_name;
        private int game_type;
        /**
         * A String here, unlike the float discounts in BoutiqueGameVo, so their showDiscount logic
         * does not apply without parsing, which fails on empty text.
         */
        private String discount;

        public int getGameid() {
            return gameid;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGenre_name() {
            return genre_name;
        }

        public int getGame_type() {
            return game_type;
        }

        public String getDiscount() {
            return discount;
        }
    }
}
