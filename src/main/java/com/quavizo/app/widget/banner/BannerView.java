/*
 * Shows a swipeable, auto-advancing banner of caller-supplied image views with a row of indicator
 * dots. setImageSource must fill the image list before setBanners, since setBanners hands that
 * list to the pager adapter and builds one dot per banner entry. Auto-play is a chain of one-shot
 * timers: each tick moves the pager forward one page, and when the scroll settles back to idle the
 * page listener starts the next timer; a user drag cancels the pending timer, and the idle that
 * follows restarts it.
 */
package com.quavizo.app.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.douqugflsy.game.R;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.banner.BannerVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerView extends RelativeLayout {

    ViewPager viewPager;
    LinearLayout dotsGroup;

    private List<ImageView> dotViews;
    /**
     * Delay before each auto-advance, in seconds; it is read when a timer starts, so a change
     * applies from the next timer on.
     */
    private int intervalSeconds = 10;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.common_banner, this, true);

        this.dotViews = new ArrayList<>();


        viewPager = (ViewPager) findViewById(R.id.layout_banner_viewpager);
        dotsGroup = (LinearLayout) findViewById(R.id.layout_banner_points_group);

    }

    public BannerView setIntervalSeconds(int seconds) {
        this.intervalSeconds = seconds;
        return this;
    }

    private int selectedDotRes = R.drawable.shape_dots_select;

    private int defaultDotRes = R.drawable.shape_dots_default;

    private ImagePagerAdapter adapter;
    private List<BannerVo> bannerList;
    private CompositeDisposable disposables;

    /**
     * Rebuilds the dots and adapter for a new list; a null list leaves the view unchanged, and an
     * empty one hides the whole banner.
     */
    public void setBanners(List<? extends BannerVo> list) {
        if (list == null) {
            return;
        }

        // Cancels any pending tick from a previous list before the pager is rebuilt.
        stopAutoPlay();

        int dots = list.size();
        if (dots == 0) {
            setVisibility(GONE);
            return;
        }

        bannerList = new ArrayList<>();
        bannerList.clear();
        bannerList.addAll(list);

        // With exactly two entries the copy becomes A, B, A, B; the dots still number two, since
        // they are counted from the original list.
        if (dots == 2) {
            bannerList.addAll(list);
        }

        if (dotsGroup.getChildCount() != 0) {
            dotsGroup.removeAllViewsInLayout();
        }


        for (int i = 0; i < dots; i++) {
            View v = new View(getContext());
            v.setBackgroundResource(defaultDotRes);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    ScreenUtils.dp2px(getContext(), 5f),
                    ScreenUtils.dp2px(getContext(), 5f));
            p.leftMargin = 10;
            v.setLayoutParams(p);
            v.setEnabled(false);
            dotsGroup.addView(v);
        }


        // The first dot starts selected, matching page 0 of the new adapter.
        dotsGroup.getChildAt(0).setBackgroundResource(selectedDotRes);

        // Clearing first keeps listeners from earlier setBanners calls from firing on the new
        // pages.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // isPaused is true here after a timer tick or a drag, so each settle
                        // schedules the next tick; an idle state reached without either does not
                        // start a second timer.
                        if (isPaused) {
                            startAutoPlay();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        pauseAutoPlay();
                        if (disposables != null) {
                            disposables.dispose();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pages run far past the list, so the page number is folded onto a dot: with 3
                // banners, page 7 selects dot 1.
                int position = i % dots;
                currentPosition = position;

                for (int n = 0; n < dotsGroup.getChildCount(); n++) {
                    dotsGroup.getChildAt(n).setBackgroundResource(defaultDotRes);
                }
                dotsGroup.getChildAt(position).setBackgroundResource(selectedDotRes);
            }
        });

        // The adapter receives the caller's image list and the banner count; with two banners the
        // count 2 switches its click handling to fold positions back.
        this.adapter = new ImagePagerAdapter(dotViews, dots);
        this.viewPager.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        this.adapter.setItemListener(new ImagePagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (itemClickListener == null) {
                    return;
                }
                itemClickListener.onItemClick(position);//给回调的参数，即点击的位置传递出去
            }
        });




        // A single banner skips auto-play and hides the dots, as one page cannot advance.
        if (this.bannerList.size() > 1) {
            startAutoPlay();
            dotsGroup.setVisibility(VISIBLE);
        }else{
            dotsGroup.setVisibility(GONE);
        }
    }

    private int currentPosition;

    private boolean isPaused = false;

    private void startAutoPlay() {
        // Each start makes a fresh container, since a disposed CompositeDisposable disposes
        // anything added to it afterwards.
        disposables = new CompositeDisposable();
        isPaused = false;
        // Observable.timer emits once, so this schedules a single advance; the next one comes from
        // the page listener when the scroll ends.
        Disposable disposable = Observable.timer(intervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTimerTick(aLong);
                    }

                    public void onTimerTick(Long aLong) throws Exception {
                        if (isPaused) {
                            return;
                        }
                        // Setting the flag before advancing lets the idle callback that follows
                        // this page change start the next timer.
                        isPaused = true;
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });
        disposables.add(disposable);
    }

    private void pauseAutoPlay() {
        isPaused = true;
    }

    public void stopAutoPlay() {
        if (disposables != null) {
            disposables.dispose();
        }
    }


    public OnBannerItemClickListener itemClickListener;//这里要接受传进来的点击回调参数，所以要设置这个监听器

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }


    public interface ImageProvider {
        List<ImageView> getImages();
    }


    public BannerView setImageSource(ImageProvider provider) {
        if (provider != null) {
            this.dotViews.clear();
            this.dotViews.addAll(provider.getImages());
        }
        return this;
    }


}
