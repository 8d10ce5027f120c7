/*
 * Models the savings-card info response: data holds a list of card types, each with an id, a name,
 * a price, a number of days and two reward amounts. The per-card selected flag is the only value
 * with a setter, so it is the state a caller changes locally; the rest are read only.
 */
package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 省钱卡 (/money_card/info): 卡的种类
 */
public class SuperVipMemberInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CardType> card_list;

        public List<CardType> getCard_list() {
            return card_list;
        }

        public static class CardType {
            private int id;
            private String name;
            private int price;
            private int day;
            private int reward;   //每天返币
            private int give;     //立返平台币
            /**
             * selected changes only through setSelected on this card, and setting one card does
             * not clear the others, so a caller that wants a single choice must reset the rest
             * itself.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPrice() {
                return price;
            }

            public int getDay() {
                return day;
            }

            public int getReward() {
                return reward;
            }

            public int getGive() {
                return give;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
