/*
 * Hands video banner items to one of two banner view types and forwards click listeners to the
 * view it was built with.
 */
package com.quavizo.app.aprajna.view.game.creator.view;

import android.app.Activity;

import com.quavizo.app.aprajna.data.VideoPage;

import java.util.List;

/**
 * 把视频轮播数据交给 AopBannerView / AopBannerView2
 */
public class BannerController {

    private AopBannerView bannerView;
    private AopBannerView2 bannerView2;

    /**
     * Each constructor fills only its own view field, so a controller works only with the
     * setOnItemClickListener overload of the same view type.
     */
    public BannerController(Activity activity, List<? extends VideoPage.VideoItem> items, AopBannerView bannerView, boolean showPlayCount) {
        this.bannerView = bannerView;
        bannerView.bindVideoItems(items, showPlayCount);
    }

    public BannerController(Activity activity, List<? extends VideoPage.VideoItem> items, AopBannerView2 bannerView, boolean showPlayCount) {
        this.bannerView2 = bannerView;
        // The items are bound at construction, so the view shows them before any listener is set.
        bannerView.bindVideoItems(items, showPlayCount);
    }

    public BannerController setOnItemClickListener(AopBannerView.OnBannerItemClickListener listener) {
        bannerView.setOnBannerItemClickListener(listener);
        // Returns this so the listener can be chained onto the constructor call.
        return this;
    }

    public BannerController setOnItemClickListener(AopBannerView2.OnBannerItemClickListener listener) {
        bannerView2.setOnBannerItemClickListener(listener);
        return this;
    }
}
