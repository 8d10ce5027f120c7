/*
 * Presents a list of video items in an endlessly swiping pager, with a row of dots and a name
 * label kept in step with the selected item. Binding rebuilds the dots, replaces the page-change
 * listener and sets up a BannerPagerAdapter whose huge page count is folded back onto the list by
 * modulo. Each RxJava timer fires once and advances one page; the idle scroll state after that
 * move starts the next timer, and a drag cancels the pending one. Clicks come back from the
 * adapter as list indices and go to the public listener.
 */
package com.quavizo.app.aprajna.view.game.creator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import io.reactivex.Observable;

import com.douqugflsy.game.R;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.widget.banner.newtype.AutoHeightViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AopBannerView2 extends RelativeLayout {
    AutoHeightViewPager viewPager;
    LinearLayout pointsGroup;
    TextView gameNameView;
    private BannerPagerAdapter adapter;
    private List<VideoPage.VideoItem> dataList;
    /**
     * Seconds each timer waits; a changed value applies only from the next timer scheduled.
     */
    private int intervalSeconds = 10;
    /**
     * The current auto-play timer, replaced on each start and disposed on stop, rebind or drag
     * start.
     */
    private io.reactivex.disposables.CompositeDisposable disposable;
    private int currentPosition;
    private int selectedBgRes = R.drawable.a_test_bg_5400;
    private int unselectedBgRes = R.drawable.a_test_bg_d7d7;
    /**
     * True after a drag begins or a tick fires; at scroll idle it triggers the next timer, and
     * startAutoPlay resets it.
     */
    private boolean isDragging = false;
    public OnBannerItemClickListener itemClickListener;

    public AopBannerView2(Context context) {
        this(context, null);
    }

    public AopBannerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AopBannerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.aop_banner_new2, this, true);

        viewPager = findViewById(R.id.layout_banner_viewpager);
        pointsGroup = findViewById(R.id.layout_banner_points_group);
        gameNameView = findViewById(R.id.game_name);
    }

    public AopBannerView2 setInterval(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
        return this;
    }

    /**
     * A null list leaves the view unchanged. An empty list hides the view and returns, and a later
     * non-empty bind makes it visible again.
     */
    public void bindVideoItems(List<? extends VideoPage.VideoItem> items, boolean showPlayCount) {
        if (items == null) return;
        stopAutoPlay();
        if (items.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        dataList = new ArrayList<>();
        dataList.clear();
        dataList.addAll(items);
        // The dot count, also captured by the page listener for the modulo mapping.
        int columns = dataList.size();

        // Clears the dots left from an earlier bind.
        if (pointsGroup.getChildCount() != 0) {
            pointsGroup.removeAllViewsInLayout();
        }
        for (int i = 0; i < columns; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(unselectedBgRes);
            // Each dot is a 5dp square with a 5dp left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 5f), ScreenUtils.dp2px(getContext(), 5f));
            params.leftMargin = ScreenUtils.dp2px(getContext(), 5f);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            view.setEnabled(false);
            pointsGroup.addView(view);
        }
        pointsGroup.getChildAt(0).setBackgroundResource(selectedBgRes);
        gameNameView.setText(items.get(0).gamename);
        // Dropping earlier listeners keeps a rebind from stacking several that refer to older
        // lists.
        viewPager.clearOnPageChangeListeners();
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // For example, with 2 items, page 201 gives index 1.
                int realIndex = i % columns;
                currentPosition = realIndex;
                for (int j = 0; j < pointsGroup.getChildCount(); j++) {
                    pointsGroup.getChildAt(j).setBackgroundResource(unselectedBgRes);
                }
                pointsGroup.getChildAt(realIndex).setBackgroundResource(selectedBgRes);
                gameNameView.setText(items.get(realIndex).gamename);
                // The page height is applied once the scroll settles on the selected page.
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 means the pager is idle and 1 means the user is dragging.
                switch (i) {
                    case 0:
                        applyCurrentPageHeight();
                        // Restarting only here means a new tick is scheduled after each settled
                        // move, never while a scroll is still running.
                        if (isDragging) {
                            startAutoPlay();
                        }
                        break;

                    case 1:
                        markDragging();
                        // Stops the pending tick while the finger is down.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        break;

                    default:
                        break;
                }
            }
        });
        adapter = new BannerPagerAdapter(showPlayCount, dataList, columns);
        viewPager.setAdapter(adapter);
        // A start page of size * 100 leaves room to swipe backwards and maps to index 0, the dot
        // already selected; for example, 5 items give page 500.
        viewPager.setCurrentItem(dataList.size() * 100);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this::dispatchItemClick);
        if (dataList.size() > 1) {
            // Only lists with more than one item auto-play and show dots.
            startAutoPlay();
            pointsGroup.setVisibility(VISIBLE);
        } else {
            pointsGroup.setVisibility(GONE);
        }
        if (dataList.size() != 1) {
            pointsGroup.setVisibility(VISIBLE);
        } else {
            pointsGroup.setVisibility(GONE);
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private void dispatchItemClick(int position) {
        if (itemClickListener == null) {
            return;
        }
        itemClickListener.onItemClick(position);
    }

    /**
     * Observable.timer emits once, so this schedules exactly one page advance; delivery is moved
     * to the main thread, where the pager may be touched.
     */
    private void startAutoPlay() {
        disposable = new io.reactivex.disposables.CompositeDisposable();
        isDragging = false;
        io.reactivex.disposables.Disposable subscribe = Observable
                .timer(intervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAutoPlayTick);
        disposable.add(subscribe);
    }

    /**
     * Does nothing if the flag is already set; otherwise it marks that the next idle state must
     * restart the timer and moves one page on.
     */
    private void onAutoPlayTick(Long aLong) throws Exception {
        if (isDragging) {
            return;
        }
        isDragging = true;
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    private void markDragging() {
        isDragging = true;
    }

    /**
     * The child shown at the settled scroll position is the current page; its height is applied
     * to the pager.
     */
    private void applyCurrentPageHeight() {
        // The visible page is the child whose left edge equals the scroll offset plus left
        // padding.
        int left = viewPager.getScrollX() + viewPager.getPaddingLeft();
        for (int j = 0; j < viewPager.getChildCount(); j++) {
            View page = viewPager.getChildAt(j);
            if (page.getLeft() == left) {
                int measuredHeight = page.getMeasuredHeight();
                // Requires the pager's parent in aop_banner_new2 to be a LinearLayout, or this
                // cast throws.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                params.height = measuredHeight;
                viewPager.setLayoutParams(params);
                return;
            }
        }
    }

    /**
     * Cancels the pending tick; a later bind with several items, or a settled drag, starts
     * auto-play again.
     */
    public void stopAutoPlay() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        itemClickListener = listener;
    }

    public AopBannerView2 self() {
        return this;
    }
}
