/*
 * Models a gift-pack list response, with one object per pack holding the fields the server sends.
 * It also builds a three-point Chinese notice describing how a pack is claimed. Most accessors
 * read and write their own field. getCardid, getCardname, getCardcontent, getCardcountall and
 * getCardkucun instead return id, card_name, card_content, card_total and card_stock.
 * getGiftRequirement combines need_pay_type, need_pay_total, need_pay_begin and need_pay_end with
 * DateUtils formatting. Its output depends on those values being numeric where it parses them.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.utils.DateUtils;

import java.util.List;

public class GameGiftItemVo extends BaseVo {
    /**
     * One entry per gift pack; stays null when the parsed JSON has no data key.
     */
    private List<GameGiftVo> data;

    public List<GameGiftVo> getData() {
        return data;
    }

    public void setData(List<GameGiftVo> data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so each instance belongs to an enclosing GameGiftItemVo. The fields
     * keep underscored names, which Gson by default maps directly to JSON keys of the same name.
     */
    public class GameGiftVo {
        String id;
        String label;
        String sort;
        /**
         * Compared as a number by isCommentGift (4) and isRechargeGift (2); an absent value leaves
         * the default 0, which matches neither.
         */
        int card_type;//礼包类型
        /**
         * 是否领取
         */
        boolean is_get_card;
        /**
         * "1" 为累计充值，其他为单笔充值
         */
        String need_pay_type;
        /**
         * need_pay_end = 0 则是长期有效，反之则是活动区间
         */
        String need_pay_begin;//开始时间
        String need_pay_end;//结束时间
        int need_pay_min;//	区间金额最小值
        int need_pay_max;//	区间金额最大值
        /**
         * Concatenated into the requirement text exactly as received, so any formatting of the
         * amount comes from the server.
         */
        String need_pay_total;//需充值达到的金额
        String card_content;//	礼包内容
        String card_name;//	礼包名称
        String card_usage;
        String sign;
        String user_already_commented;
        /**
         * 库存百分比
         */
        int stock_percent;
        String expiry_label;//有效期
        /**
         * The unprefixed fields from here on parallel underscored ones. setCardid, setCardname,
         * setCardcontent, setCardcountall and setCardkucun write these fields, while the matching
         * getters read id, card_name, card_content, card_total and card_stock.
         */
        String cardid;
        String gameid;
        String cardname;//礼包名称
        String cardusage;
        String cardcontent;//礼包内容
        String cardcountall;//总礼包
        String cardkucun;//剩余礼包
        String card;
        String card_total;//总礼包
        String card_stock;//剩余礼包

        public String getCard_content() {
            return card_content;
        }

        public void setCard_content(String card_content) {
            this.card_content = card_content;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getCard_stock() {
            return card_stock;
        }

        public void setCard_stock(String card_stock) {
            this.card_stock = card_stock;
        }

        public String getCard_total() {
            return card_total;
        }

        public void setCard_total(String card_total) {
            this.card_total = card_total;
        }

        public String getCard_usage() {
            return card_usage;
        }

        public void setCard_usage(String card_usage) {
            this.card_usage = card_usage;
        }

        public String getExpiry_label() {
            return expiry_label;
        }

        public void setExpiry_label(String expiry_label) {
            this.expiry_label = expiry_label;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getNeed_pay_max() {
            return need_pay_max;
        }

        public void setNeed_pay_max(int need_pay_max) {
            this.need_pay_max = need_pay_max;
        }

        public int getNeed_pay_min() {
            return need_pay_min;
        }

        public void setNeed_pay_min(int need_pay_min) {
            this.need_pay_min = need_pay_min;
        }

        public int getStock_percent() {
            return stock_percent;
        }

        public void setStock_percent(int stock_percent) {
            this.stock_percent = stock_percent;
        }

        public boolean getIs_get_card() {
            return is_get_card;
        }

        public void setIs_get_card(boolean is_get_card) {
            this.is_get_card = is_get_card;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getCard() {
            return card;
        }

        public String getUser_already_commented() {
            return user_already_commented;
        }

        public void setUser_already_commented(String user_already_commented) {
            this.user_already_commented = user_already_commented;
        }

        public void setCard(String card) {
            this.card = card;
        }

        /**
         * Returns id, giving the same value as getId.
         */
        public String getCardid() {
            return id;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getGameid() {
            return gameid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        /**
         * Returns card_name, the same value as getCard_name.
         */
        public String getCardname() {
            return card_name;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public String getCardusage() {
            return cardusage;
        }

        public void setCardusage(String cardusage) {
            this.cardusage = cardusage;
        }

        public String getCardcontent() {
            return card_content;
        }

        public void setCardcontent(String cardcontent) {
            this.cardcontent = cardcontent;
        }

        /**
         * Returns card_total, the same value as getCard_total.
         */
        public String getCardcountall() {
            return card_total;
        }

        public void setCardcountall(String cardcountall) {
            this.cardcountall = cardcountall;
        }

        /**
         * Returns card_stock, the same value as getCard_stock.
         */
        public String getCardkucun() {
            return card_stock;
        }

        public void setCardkucun(String cardkucun) {
            this.cardkucun = cardkucun;
        }

        public String getNeed_pay_total() {
            return need_pay_total;
        }

        public void setNeed_pay_total(String need_pay_total) {
            this.need_pay_total = need_pay_total;
        }

        public int getCard_type() {
            return card_type;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }

        public String getNeed_pay_type() {
            return need_pay_type;
        }

        public void setNeed_pay_type(String need_pay_type) {
            this.need_pay_type = need_pay_type;
        }

        public String getNeed_pay_begin() {
            return need_pay_begin;
        }

        public void setNeed_pay_begin(String need_pay_begin) {
            this.need_pay_begin = need_pay_begin;
        }

        public String getNeed_pay_end() {
            return need_pay_end;
        }

        public void setNeed_pay_end(String need_pay_end) {
            this.need_pay_end = need_pay_end;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * String.valueOf turns the int into its decimal text, so this is true only when card_type
         * equals 4, for example card_type 4 gives "4" and 14 gives "14", which does not match.
         */
        public boolean isCommentGift() {
            return "4".equals(String.valueOf(this.card_type));
        }

        /**
         * True only when card_type equals 2.
         */
        public boolean isRechargeGift() {
            return "2".equals(String.valueOf(this.card_type));
        }



        public boolean isGetCard() {
            return "2".equals(String.valueOf(this.card_type));
        }

        /**
         * Builds three numbered paragraphs separated by blank lines: the recharge condition, the
         * active period and a first-come note, then returns the joined text.
         */
        public String getGiftRequirement() {


            StringBuilder requirementSB = new StringBuilder();
            // Only need_pay_type "1" selects the cumulative-recharge wording; any other value,
            // including null, falls through to the single-payment wording.
            if ("1".equals(getNeed_pay_type())) {
                requirementSB.append("1.活动期间累计充值达到" + getNeed_pay_total() + "元，可领取该礼包");
            } else {
                requirementSB.append("1.活动期间单笔充值达到" + getNeed_pay_total() + "元，可领取该礼包");
            }
            requirementSB.append("\n\n");

            // need_pay_end "0" means the pack never expires, so need_pay_begin is not parsed at
            // all. Otherwise both values must be numeric second counts, or Integer.parseInt throws
            // NumberFormatException, including on null.
            if ("0".equals(getNeed_pay_end())) {
                requirementSB.append("2.活动长期为：长期有效");
            } else {
                // Multiplying by 1000L widens to long before the product, turning seconds into
                // milliseconds without int overflow. For example, 1600000000 becomes
                // 1600000000000, which exceeds the int range.
                requirementSB.append("2.活动长期为：" + DateUtils.formatTimeStamp(Integer.parseInt(getNeed_pay_begin()) * 1000L, "yyyy-MM-dd HH:mm")
                        + "~" + DateUtils.formatTimeStamp(Integer.parseInt(getNeed_pay_end()) * 1000L, "yyyy-MM-dd HH:mm"));
            }
            requirementSB.append("\n\n");
            requirementSB.append("3.该礼包领完即止，达到要求的亲亲请尽快领取哦");
            return requirementSB.toString();
        }
    }
}
