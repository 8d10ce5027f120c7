/*
 * Models the sign-in lottery response: data is a list of prizes, each with an id, a type, a type
 * label and a title. selected is the only field with a setter, letting a caller mark a prize
 * locally.
 */
package com.quavizo.app.core.data.model.user.newvip;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * 会员签到抽奖 (/member/sign_luck): 奖品; (/member/sign_get_reward): 抽中的奖品
 */
public class SignLuckVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String type;        //ptb, integral, coupon
        private String type_label;
        private String title;
        /**
         * setSelected affects only this prize; the other prizes keep their flags.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getType_label() {
            return type_label;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
