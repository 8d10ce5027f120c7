/*
 * Shows banners in an endless ViewPager with one dot per banner and an optional game name,
 * advancing one page at a time on a one-shot RxJava timer. setBanners fills it: it stops the
 * timer, rebuilds the dots, installs a page listener and creates a BannerPagerAdapter over a copy
 * of the list. The autoScrollLocked flag ties the cycle together: a tick or a drag sets it, and
 * the next idle scroll state restarts the timer.
 */
package com.quavizo.app.aprajna.view.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.Observable;

import com.douqugflsy.game.R;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.widget.banner.newtype.AutoHeightViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AopTransBannerView extends RelativeLayout {

    AutoHeightViewPager viewPager;
    LinearLayout pointsGroup;
    TextView gameNameView;

    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Delay in seconds before each auto-advance. setInterval only changes timers started after it
     * is called.
     */
    private int intervalSeconds = 10;
    private List<MainPageData.BannerData> banners;

    private int selectedDot = R.drawable.a_test_bg_white;
    private int normalDot = R.drawable.a_test_bg_d7d7;

    /**
     * Set after a tick has advanced the page or when the user starts dragging. An idle scroll
     * state with the flag set restarts the timer, and startTimer clears the flag.
     */
    private boolean autoScrollLocked = false;
    private BannerPagerAdapter adapter;

    private int currentPosition;

    public AopTransBannerView(Context context) {
        this(context, null);
    }

    public AopTransBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AopTransBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.aop_banner_new1, this, true);

        viewPager = findViewById(R.id.layout_banner_viewpager);
        pointsGroup = findViewById(R.id.layout_banner_points_group);
        gameNameView = findViewById(R.id.game_name);
    }

    public AopTransBannerView setInterval(int seconds) {
        intervalSeconds = seconds;
        return this;
    }

    public void setBanners(final List<? extends MainPageData.BannerData> banners, boolean showName) {
        // Null leaves the current banners and the running timer untouched. An empty list stops the
        // timer and hides the whole view.
        if (banners == null) {
            return;
        }

        cancelTimer();

        if (banners.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The banners are copied into a new list that this view and the adapter share, so later
        // changes to the caller's list don't reach the adapter.
        this.banners = new ArrayList<>();
        this.banners.clear();
        this.banners.addAll(banners);

        final int count = this.banners.size();
        // 初始化指示器
        if (pointsGroup.getChildCount() != 0) {
            pointsGroup.removeAllViewsInLayout();
        }


        // Each dot is 5dp square with a 5dp left margin. Index 0 starts selected because the pager
        // opens on a page that maps to banner 0.
        for (int i = 0; i < count; i++) {
            View pointView = new View(getContext());
            pointView.setBackgroundResource(normalDot);
            int dotSize = ScreenUtils.dp2px(getContext(), 5.0f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = ScreenUtils.dp2px(getContext(), 5.0f);
            params.gravity = Gravity.CENTER;
            pointView.setLayoutParams(params);
            pointView.setEnabled(false);
            pointsGroup.addView(pointView);
        }
        pointsGroup.getChildAt(0).setBackgroundResource(selectedDot);

        if (showName) {
            gameNameView.setVisibility(VISIBLE);
        } else {
            gameNameView.setVisibility(GONE);
        }
        gameNameView.setText(banners.get(0).gamename);

        viewPager.clearOnPageChangeListeners();
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions run far past the banner count, and the modulo maps them back:
                // with 3 banners, page 301 selects banner 1.
                int index = position % count;
                currentPosition = index;
                for (int i = 0; i < pointsGroup.getChildCount(); i++) {
                    pointsGroup.getChildAt(i).setBackgroundResource(normalDot);
                }
                pointsGroup.getChildAt(index).setBackgroundResource(selectedDot);

                gameNameView.setText(banners.get(index).gamename);
                // The pager is resized to the selected page once the scroll settles.

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Idle follows both a timer advance and a finished drag, so this is where the
                    // height is fitted and the locked timer is started again.
                    case ViewPager.SCROLL_STATE_IDLE://空闲状态
                        applyCurrentPageHeight();
                        if (autoScrollLocked) {
                            startTimer();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://拖拽状态
                        onPageDragStart();
                        // Disposing the pending timer stops it from advancing the page while the
                        // user drags.
                        if (disposables != null) {
                            disposables.dispose();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://自动滑动到位状态
                        break;
                }
            }
        });


        adapter = new BannerPagerAdapter(showName, this.banners, count);
        viewPager.setAdapter(adapter);
        // Starting at size times 100 leaves room to swipe backwards. With 3 banners the pager
        // opens at page 300, and 300 % 3 = 0 matches the dot and name already set for banner 0.
        viewPager.setCurrentItem((banners.size() * 100));
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(this::notifyItemClick);

        // A single banner gets no auto-advance timer and no dots.
        if (this.banners.size() > 1) {
            startTimer();
            pointsGroup.setVisibility(View.VISIBLE);
        } else {
            pointsGroup.setVisibility(View.GONE);
        }

        if (this.banners.size() == 1) {
            pointsGroup.setVisibility(View.GONE);
        } else {
            pointsGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards the banner index given by the adapter. Clicks are dropped while no listener is set.
     */
    private void notifyItemClick(int position) {
        if (listener == null) {
            return;
        }
        listener.onItemClick(position);
    }


    /**
     * Replaces the disposables container and clears the lock, then schedules one tick on the io
     * scheduler. The tick is delivered on the main thread, where the pager may be changed.
     */
    private void startTimer() {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        autoScrollLocked = false;
        io.reactivex.disposables.Disposable disposable = Observable.timer(intervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTimerTick(aLong));
        disposables.add(disposable);
    }

    private void onTimerTick(Long aLong) throws Exception {
        if (autoScrollLocked) {
            return;
        }
        autoScrollLocked = true;
        // Moving one page forward later reaches the idle state, which sees the lock and starts the
        // next timer.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

    }

    private void onPageDragStart() {
        autoScrollLocked = true;
    }

    /**
     * Resizes the pager to the measured height of the child shown at the settled scroll position,
     * so pages of different heights fit.
     */
    private void applyCurrentPageHeight() {
        int left = viewPager.getScrollX() + viewPager.getPaddingLeft();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View _view = viewPager.getChildAt(i);
            if (_view.getLeft() == left) {
                int height = _view.getMeasuredHeight();
                // The cast requires the pager's layout params to be ConstraintLayout params. If no
                // child lines up with the scroll position, the height stays as it was.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.height = height;
                viewPager.setLayoutParams(layoutParams);
                return;
            }
        }
    }

    /**
     * Stops the pending auto-advance. It resumes only when startTimer runs again, either from
     * setBanners or from an idle state with the lock set.
     */
    public void cancelTimer() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public OnBannerItemClickListener listener;

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public AopTransBannerView self() {
        return this;
    }
}
