/*
 * Hosts a looping banner pager with a dot indicator row and an optional divider, and drives
 * automatic paging with a one-shot RxJava timer. setBanners copies the data, builds one dot per
 * banner, wires a page-change listener and hands the list to BannerPagerAdapter, starting near the
 * middle of its huge page range. Each timer tick advances one page, and when that scroll settles
 * to idle the listener schedules the next tick. A user drag cancels the pending tick and marks
 * userScrolling, so the next idle state restarts the timer. Taps on a page reach the outside
 * listener through dispatchItemClick.
 */
package com.quavizo.app.widget.banner.newtype;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import io.reactivex.Observable;

import com.douqugflsy.game.R;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 新的广告栏，可以加载任何的广告数据
 */
public class NewBannerView extends RelativeLayout {
    AutoHeightViewPager viewPager;
    LinearLayout pointsGroup;
    View divider;

    // banners list
    private List<MainPageData.BannerData> bannerList;
    // 滚动间隔时间
    private int intervalSeconds = 10;
    /**
     * Banner index of the selected page, updated in onPageSelected.
     */
    private int currentPosition;

    private int selectedDotRes = R.drawable.a_test_bg_5400;
    private int unselectedDotRes = R.drawable.a_test_bg_d7d7;

    private BannerPagerAdapter adapter;
    private io.reactivex.disposables.CompositeDisposable autoScrollSubscription;
    /**
     * Set by a drag or by an automatic advance and cleared when a new timer starts; it blocks a
     * second advance before the scroll settles and tells the idle state to restart the timer.
     */
    private boolean userScrolling = false;
    public BannerItemClickListener bannerItemClickListener;

    public interface BannerItemClickListener {
        void onItemClick(int position);
    }

    public NewBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.common_banner_new, this, true);
        viewPager = (AutoHeightViewPager) findViewById(R.id.layout_banner_viewpager);
        pointsGroup = (LinearLayout) findViewById(R.id.layout_banner_points_group);
        divider = findViewById(com.xuexiang.xui.R.id.line);

        // Gap of 20 px between neighbouring pages.
        viewPager.setPageMargin(20);
    }

    public NewBannerView(Context context) {
        this(context, null);
    }

    public NewBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only affects timers started after the call; a pending timer keeps its interval.
     */
    public NewBannerView setIntervalSeconds(int seconds) {
        this.intervalSeconds = seconds;
        return this;
    }

    /**
     * Scales pages vertically by distance from the centre: offset 0 gives 1.0, offset ±0.5 gives
     * 0.9, and offset ±1 or beyond stays at 0.8.
     */
    class ScalePageTransformer implements ViewPager.PageTransformer{

        @Override
        public void transformPage(View page, float position) {
            if (position >= 1.0f || position <= -1.0f) {
                page.setScaleY(0.8f);
            } else {
                if (position < 0.0f) {
                    page.setScaleY((float) (0.8f + (position + 1.0f) * 0.19999999f));
                } else {
                    page.setScaleY((float) (0.8f + (1.0f - position) * 0.19999999f));
                }
            }
        }
    }

    /**
     * 设置广告数据
     *
     * @param list            广告数据
     * @param showGameInfo    是否显示游戏信息
     */
    public void setBanners(List<? extends MainPageData.BannerData> list, boolean showGameInfo) {
        // A null list leaves the current banners and any running timer untouched.
        if (list == null) return;

        // The old timer stops before the data is checked, so an empty list leaves the banner
        // hidden with no timer running.
        stopAutoScroll();

        // 设置的图片数为0，则隐藏广告栏
        if (list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        bannerList = new ArrayList<>();
        bannerList.clear();
        bannerList.addAll(list);
        // 广告栏原长度
        final int count = bannerList.size();

        // Drops the dots from a previous call so the row matches the new count.
        if (pointsGroup.getChildCount() != 0) pointsGroup.removeAllViewsInLayout();

        //添加点的容器
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());//当前循环出来的属于单个点的容器
            point.setBackgroundResource(unselectedDotRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 10), ScreenUtils.dp2px(getContext(), 5));
            params.leftMargin = ScreenUtils.dp2px(getContext(), 5);
            params.gravity = Gravity.CENTER;
            point.setLayoutParams(params);
            point.setEnabled(false);//设置单个点为非选中
            pointsGroup.addView(point);
        }
        // count is at least 1 here, so a first dot exists; it starts selected to match the
        // starting page.
        pointsGroup.getChildAt(0).setBackgroundResource(selectedDotRes);

        // Removes listeners added by earlier calls so repeated setBanners calls do not stack them.
        this.viewPager.clearOnPageChangeListeners();
        this.viewPager.setOffscreenPageLimit(3);
        if (!showGameInfo) {
            this.viewPager.setPageTransformer(true, new ScalePageTransformer());
        }

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Virtual positions are reduced to a banner index for the dot row, e.g. position
                // 301 with 3 banners selects dot 1.
                int pos = position % count;
                currentPosition = pos;
                for (int i = 0; i < pointsGroup.getChildCount(); i++) {
                    pointsGroup.getChildAt(i).setBackgroundResource(unselectedDotRes);
                }
                pointsGroup.getChildAt(pos).setBackgroundResource(selectedDotRes);

                // Copies the measured height of the pager child at that index onto the pager; the
                // cast requires the pager to sit in a LinearLayout.
                View pagerView = viewPager.getChildAt(pos);
                if (pagerView != null) {
                    final int height = pagerView.getMeasuredHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    layoutParams.height = height;
                    viewPager.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Idle after a drag or an automatic advance schedules the next tick.
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (userScrolling) {
                            startAutoScroll();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://拖动中
                        markUserDragging();
                        // Cancels the pending tick so the page does not jump while the user drags.
                        if (autoScrollSubscription != null) autoScrollSubscription.dispose();
                        break;
                }
            }
        });
        adapter = new BannerPagerAdapter(showGameInfo, bannerList, count);

        viewPager.setAdapter(adapter);

        // 从中间位置开始，便于向两个方向循环滚动
        this.viewPager.setCurrentItem(bannerList.size() * 100);
        adapter.notifyDataSetChanged();
        adapter.setItemClickListener(new BannerPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dispatchItemClick(position);
            }
        });

        //多于一张图时自动滚动
        if (bannerList.size() > 1) {
            startAutoScroll();
            pointsGroup.setVisibility(VISIBLE);
        } else {
            pointsGroup.setVisibility(GONE);
        }

        if(showGameInfo) {
            if (bannerList.size() != 1) {
                pointsGroup.setVisibility(View.VISIBLE);
            } else {
                pointsGroup.setVisibility(View.GONE);
            }
            divider.setVisibility(View.VISIBLE);
        }else {
            pointsGroup.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // The dot row ends hidden after every call, whatever the branches above chose.
        pointsGroup.setVisibility(GONE);
    }

    private void dispatchItemClick(int position) {
        if (bannerItemClickListener == null) return;
        bannerItemClickListener.onItemClick(position);
    }

    private void startAutoScroll() {
        // A fresh container replaces the reference each time, so stopAutoScroll disposes only the
        // latest timer.
        autoScrollSubscription = new io.reactivex.disposables.CompositeDisposable();
        userScrolling = false;
        // Emits once after intervalSeconds, and the tick is delivered on the main thread, where
        // the pager may be changed.
        final io.reactivex.disposables.Disposable disposable = Observable.timer(intervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> scrollToNext(aLong));
        autoScrollSubscription.add(disposable);
    }

    private void scrollToNext(Long aLong) throws Exception {
        // Skips the tick if a drag or an earlier advance has not yet settled.
        if (userScrolling) return;
        userScrolling = true;//防抖
        // Relies on the near-unlimited page count, so advancing never runs off the end.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * 记录一下用户正在滚动中
     */
    private void markUserDragging() {
        userScrolling = true;
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        if (autoScrollSubscription != null) {
            autoScrollSubscription.dispose();
        }
    }

    public void setOnBannerItemClickListener(BannerItemClickListener itemClickListener) {
        this.bannerItemClickListener = itemClickListener;
    }

    public NewBannerView self() {
        return this;
    }
}
