/*
 * Three lists for the trade page: banner entries, and the hot and new goods.
 */
package com.quavizo.app.aprajna.data;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.List;

/**
 * 交易页：轮播、热门、最新
 */
public class TransPage {

    public List<MainPageData.BannerData> tutui;
    public List<AuditTradeGoodInfoVo> hotlist;
    public List<AuditTradeGoodInfoVo> newList;
}
