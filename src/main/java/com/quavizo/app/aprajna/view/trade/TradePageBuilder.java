/*
 * Builds the trade screen header from a TransPage by inflating a banner, a hot list and a new list
 * into a caller's LinearLayout. renderPage clears the layout and adds each section only when its
 * list is non-empty. renderBannerOnly does the same for the banner alone. Both return without
 * touching the layout when the activity is not alive or the page is null. Clicking a banner goes
 * through CardViewFactory.navigateBanner. Clicking a hot or new item opens GoodDetailFragment for
 * result through the fragment.
 */
package com.quavizo.app.aprajna.view.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.view.game.creator.CardViewFactory;
import com.quavizo.app.aprajna.view.trade.view.AopTransBannerView;
import com.quavizo.app.aprajna.view.trade.view.TradeBannerAdapter;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.GoodDetailFragment;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.ActivityUtils;
import com.quavizo.app.utils.DateUtils;

import java.util.List;

/**
 * The activity is used as the Context for inflating views and loading images. The fragment is used
 * only to start the detail screen.
 */
public class TradePageBuilder {

    public BaseActivity activity;
    public BaseFragment fragment;

    public TradePageBuilder(final BaseActivity activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * 仅刷新banner
     */
    public void renderBannerOnly(final LinearLayout layout, TransPage transPage) {
        // Both guards run before removeAllViews, so a dead activity or a null page leaves the
        // current contents in place.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (transPage == null) {
            return;
        }
        layout.removeAllViews();
        // banner
        if (transPage.tutui != null && transPage.tutui.size() > 0) {
            View bannerView = createBannerView(transPage.tutui);
            layout.addView(bannerView);
        }
    }

    /**
     * Sections are added top to bottom in this order: banner, hot, new. An empty or null list
     * simply omits its section.
     */
    public void renderPage(final LinearLayout layout, TransPage transPage) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (transPage == null) {
            return;
        }
        layout.removeAllViews();

        // banner
        if (transPage.tutui != null && transPage.tutui.size() > 0) {
            View bannerView = createBannerView(transPage.tutui);
            layout.addView(bannerView);
        }

        // hot
        if (transPage.hotlist != null && transPage.hotlist.size() > 0) {
            View hotView = createHotView(transPage.hotlist);
            layout.addView(hotView);
        }

        // new
        if (transPage.newList != null && transPage.newList.size() > 0) {
            View newView = createNewView(transPage.newList);
            layout.addView(newView);
        }
    }


    public View createBannerView(List<MainPageData.BannerData> bannerList) {
        // Inflated with a null root, so the layout params of the XML root are not applied; addView
        // in renderPage gives the view default params.
        View bannerView = LayoutInflater.from(activity).inflate(R.layout.aop_banner_view_new3, null, false);
        TextView tvTitle = bannerView.findViewById(com.library.R.id.title);
        // The banner template's title is hidden; only the hot and new sections show a heading.
        tvTitle.setVisibility(View.GONE);
        AopTransBannerView aopTransBannerView = bannerView.findViewById(R.id.banner);
        TradeBannerAdapter bannerAdapter = new TradeBannerAdapter(activity, bannerList, aopTransBannerView, false);
        // The click position is used as an index into the same list the adapter was given.
        bannerAdapter.setOnBannerClickListener(position -> onBannerClick(bannerList, position));

        return bannerView;
    }

    private void onBannerClick(List bannerList, int position) {
        // A null entry at that position is ignored.
        MainPageData.BannerData moduleData = (MainPageData.BannerData) bannerList.get(position);
        if (moduleData != null) {
            CardViewFactory.navigateBanner(activity, moduleData);
        }
    }


    /**
     * Adds one row per goods item into a vertical LinearLayout, in list order.
     */
    public View createHotView(List<AuditTradeGoodInfoVo> hotList) {
        View hotView = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz3, null, false);
        TextView tvTitle = hotView.findViewById(com.library.R.id.title);
        tvTitle.setText("热门交易商品");
        LinearLayout contentLayout = hotView.findViewById(R.id.content_layout);

        for (int i = 0; i < hotList.size(); i++) {
            AuditTradeGoodInfoVo goodInfoVo = hotList.get(i);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.aop_item_trade1, null);
            ImageView gameIcon = (ImageView) itemView.findViewById(R.id.game_icon);
            TextView gameName = (TextView) itemView.findViewById(R.id.game_name);
            TextView goodsPrice = (TextView) itemView.findViewById(R.id.money);
            TextView goodsSurplus = (TextView) itemView.findViewById(com.library.R.id.info);

            ImageLoader.loadImage(activity, goodInfoVo.gameicon, gameIcon, R.mipmap.ic_placeholder);
            gameName.setText(goodInfoVo.getGamename());
            goodsPrice.setText("¥" + goodInfoVo.getGoods_price());
            // The formatted small-account payment total is wrapped in the section's fixed Chinese
            // prefix and suffix.
            goodsSurplus.setText("小号累充" + DateUtils.formatAmount(goodInfoVo.getXh_pay_total()) + "元");

            // Each lambda captures its own goodInfoVo, so a row always opens the item it shows.
            itemView.setOnClickListener(v -> onHotItemClick(goodInfoVo, v));

            contentLayout.addView(itemView);
        }

        return hotView;
    }

    private void onHotItemClick(AuditTradeGoodInfoVo vo, View view) {
        openGoodDetail(vo);
    }


    /**
     * Lays items out in a FlexboxLayout, which wraps them into rows of fixed-width cells.
     */
    public View createNewView(List<AuditTradeGoodInfoVo> newList) {
        View newView = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);
        TextView tvTitle = newView.findViewById(com.library.R.id.title);
        tvTitle.setText("最新上架游戏动态");

        FlexboxLayout flexBoxLayout = newView.findViewById(R.id.flex_box_layout);

        for (int i = 0; i < newList.size(); i++) {
            AuditTradeGoodInfoVo goodInfoVo = newList.get(i);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.aop_item_trade2, null);
            ImageView gameIcon = (ImageView) itemView.findViewById(R.id.game_icon);
            TextView gameName = (TextView) itemView.findViewById(R.id.game_name);
            TextView goodsPrice = (TextView) itemView.findViewById(R.id.good_price);

            ImageLoader.loadImage(activity, goodInfoVo.gameicon, gameIcon, R.mipmap.ic_placeholder);
            gameName.setText(goodInfoVo.getGamename());
            goodsPrice.setText("¥" + goodInfoVo.getGoods_price());

            itemView.setOnClickListener(v -> onNewItemClick(goodInfoVo, v));

            int screenWidth = ScreenUtils.getScreenWidth((Context) activity);
            // About four cells per row, each narrowed by 10dp. For example, a 1080px screen at
            // density 3 gives 1080 / 4 − 30 = 240px. The value is the same on every pass of the
            // loop.
            int width = screenWidth / 4 - ScreenUtils.dp2px(activity, 10f);

            // 设置FlexboxLayout.LayoutParams时，要注意父布局是FlexboxLayout，所以要使用FlexboxLayout.LayoutParams
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    width,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);

            flexBoxLayout.addView(itemView);
        }

        return newView;
    }

    private void onNewItemClick(AuditTradeGoodInfoVo vo, View view) {
        openGoodDetail(vo);
    }


    private void openGoodDetail(AuditTradeGoodInfoVo vo) {
        // 1382 equals TradeGoodsFragment.REQUEST_CODE, so when that fragment is the host, an OK
        // result from the detail screen reloads its list.
        fragment.startForResult(GoodDetailFragment.newInstance(vo.getGid(), vo.getGameid(), vo.getGoods_pic()), 1382);
    }
}
