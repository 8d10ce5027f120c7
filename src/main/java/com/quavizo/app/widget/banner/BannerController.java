/*
 * Passes banner data to a NewBannerView and lets the click listener be set through a chained call.
 */
package com.quavizo.app.widget.banner;

import android.app.Activity;

import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.widget.banner.newtype.NewBannerView;

import java.util.List;

/**
 * 把轮播数据交给 NewBannerView
 */
public class BannerController {

    private final NewBannerView bannerView;

    public BannerController(Activity activity, List<? extends MainPageData.BannerData> dataList, NewBannerView bannerView, boolean showGameInfo) {
        this.bannerView = bannerView;
        // The banners are set right away in the constructor, with showGameInfo passed through
        // unchanged.
        bannerView.setBanners(dataList, showGameInfo);
    }

    public BannerController setOnItemClickListener(NewBannerView.BannerItemClickListener listener) {
        bannerView.setOnBannerItemClickListener(listener);
        return this;
    }
}
