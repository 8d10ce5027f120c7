/*
 * Holds one trade record's goods as two lists, bought and sold, grouped in a nested object that
 * the record exposes through a plain getter and setter.
 */
package com.quavizo.app.audit.view.trade.detail;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

public class TradeRecordVo extends BaseVo {

    private TradeGoodsGroup  goodsGroup;

    public TradeGoodsGroup getGoodsGroup() {
        return goodsGroup;
    }

    public void setGoodsGroup(TradeGoodsGroup goodsGroup) {
        this.goodsGroup = goodsGroup;
    }

    /**
     * Both lists stay null until their setters run, and each setter stores the list it is given,
     * so the caller's list and this group point to the same object.
     */
    public static class TradeGoodsGroup{
        private List<AuditTradeGoodInfoVo> buyList;
        private List<AuditTradeGoodInfoVo> soldList;

        public List<AuditTradeGoodInfoVo> getBuyList() {
            return buyList;
        }

        public void setBuyList(List<AuditTradeGoodInfoVo> buyList) {
            this.buyList = buyList;
        }

        public List<AuditTradeGoodInfoVo> getSoldList() {
            return soldList;
        }

        public void setSoldList(List<AuditTradeGoodInfoVo> soldList) {
            this.soldList = soldList;
        }
    }

}
