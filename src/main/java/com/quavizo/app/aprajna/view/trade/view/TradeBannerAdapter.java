/*
 * Hands trade page banners to AopTransBannerView at construction and forwards one click listener
 * to it.
 */
package com.quavizo.app.aprajna.view.trade.view;

import android.app.Activity;

import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.List;

/**
 * 把交易页轮播数据交给 AopTransBannerView
 */
public class TradeBannerAdapter {

    private final AopTransBannerView bannerView;

    public TradeBannerAdapter(Activity activity, List<? extends MainPageData.BannerData> banners, AopTransBannerView bannerView, boolean showName) {
        this.bannerView = bannerView;
        // `showName` is passed through, so the view decides whether to show banner names.
        bannerView.setBanners(banners, showName);
    }

    public TradeBannerAdapter setOnBannerClickListener(AopTransBannerView.OnBannerItemClickListener listener) {
        bannerView.setOnBannerItemClickListener(listener);
        // Returns this so the listener can be set in the same expression that builds the adapter.
        return this;
    }
}
