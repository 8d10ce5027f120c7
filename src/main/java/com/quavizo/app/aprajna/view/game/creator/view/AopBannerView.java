/*
 * Shows video items as an endlessly swiping banner whose dots and name label follow the selected
 * item. bindVideoItems builds the dots, installs one page-change listener and gives the list to a
 * BannerPagerAdapter with an effectively unbounded page count, so pager positions are reduced to
 * list indices by modulo. Auto-play is a chain of one-shot RxJava timers: a tick moves one page,
 * the listener schedules the next tick once that scroll goes idle, and a user drag cancels the
 * pending tick. Image clicks reach the public listener through the adapter and dispatchItemClick.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.Observable;

import com.douqugflsy.game.R;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.widget.banner.newtype.AutoHeightViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AopBannerView extends RelativeLayout {
    AutoHeightViewPager viewPager;
    LinearLayout pointsGroup;
    TextView gameNameView;

    private BannerPagerAdapter adapter;

    private List<VideoPage.VideoItem> dataList;

    /**
     * Delay in seconds before each auto-play tick; it is read each time a timer is scheduled, so
     * setInterval affects only timers started after it.
     */
    private int intervalSeconds = 10;

    /**
     * Holds the pending auto-play timer; each startAutoPlay replaces it, and it is disposed on
     * stop, on rebind and when a drag starts.
     */
    private io.reactivex.disposables.CompositeDisposable disposable;

    private int currentPosition;

    private int selectedBgRes = R.drawable.a_test_bg_white;
    private int unselectedBgRes = R.drawable.a_test_bg_d7d7;
    /**
     * Set both when the user starts a drag and when an auto-play tick fires; if it is true when
     * the scroll goes idle, the listener schedules the next tick, and startAutoPlay clears it
     * again.
     */
    private boolean isDragging = false;

    public AopBannerView(Context context) {
        this(context, null);
    }

    public AopBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.aop_banner_new1, this, true);

        viewPager = findViewById(R.id.layout_banner_viewpager);
        pointsGroup = findViewById(R.id.layout_banner_points_group);
        gameNameView = findViewById(R.id.game_name);
    }

    public AopBannerView setInterval(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
        return this;
    }

    /**
     * Rebinds the whole banner. A null list leaves the view as it is. An empty list hides the
     * entire view, and a later non-empty bind restores it.
     */
    public void bindVideoItems(List<? extends VideoPage.VideoItem> items, boolean showPlayCount) {
        if (items == null) return;
        stopAutoPlay(); // 重置定时器
        if (items.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        dataList = new ArrayList<>();
        dataList.clear();
        dataList.addAll(items);
        // One dot per item; the listener below also captures this count to map pager positions to
        // indices.
        int columns = dataList.size();

        if (pointsGroup.getChildCount() != 0) {
            pointsGroup.removeAllViewsInLayout();
        }
        for (int i = 0; i < columns; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(unselectedBgRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(getContext(), 5f), ScreenUtils.dp2px(getContext(), 5f));
            params.leftMargin = ScreenUtils.dp2px(getContext(), 5f);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            view.setEnabled(false);
            pointsGroup.addView(view);
        }
        // 初始化选中第一个点
        pointsGroup.getChildAt(0).setBackgroundResource(selectedBgRes);
        // 初始化游戏名称
        gameNameView.setText(items.get(0).gamename);

        // Removes the listener of an earlier bind, so only one listener, tied to this bind's items
        // and count, reacts to page changes.
        viewPager.clearOnPageChangeListeners();
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // 计算实际索引
                int realIndex = i % columns;
                // Example with 3 items: page 301 gives 301 % 3 = 1, so the second dot and the
                // second name are shown.
                currentPosition = realIndex;
                for (int j = 0; j < pointsGroup.getChildCount(); j++) {
                    pointsGroup.getChildAt(j).setBackgroundResource(unselectedBgRes);
                }
                pointsGroup.getChildAt(realIndex).setBackgroundResource(selectedBgRes);

                // 切换游戏名称
                gameNameView.setText(items.get(realIndex).gamename);

                // 切换高度: applied once the scroll settles on the selected page.
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // In ViewPager's scroll states, 0 is idle and 1 is dragging; settling (2) is
                // ignored.
                switch (i) {
                    // 停止滚动后，判断是否应该继续定时器切换
                    case 0:
                        applyCurrentPageHeight();
                        // The flag is true here after a tick-driven move or a drag, so each
                        // settled move schedules one more tick, which keeps auto-play running.
                        if (isDragging) {
                            startAutoPlay();
                        }
                        break;

                    // 开始拖动时停止定时器
                    case 1:
                        markDragging();
                        // Cancels the pending tick so the banner does not jump while the user is
                        // holding it; a new tick is scheduled once the drag settles.
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
        });
        adapter = new BannerPagerAdapter(showPlayCount, dataList, columns);
        viewPager.setAdapter(adapter);
        // Starts far from position zero so the user can also swipe backwards. Because size * 100
        // is a multiple of the size, it maps to index 0; for example, 4 items give page 400 and
        // index 0, which matches the first dot selected above.
        viewPager.setCurrentItem(dataList.size() * 100);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this::dispatchItemClick);
        if (dataList.size() > 1) {
            startAutoPlay(); // 自动滚动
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

    public OnBannerItemClickListener itemClickListener;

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
     * Schedules a single tick, not a repeating one: Observable.timer emits once after
     * intervalSeconds, and the next tick is scheduled only when the resulting scroll goes idle.
     */
    private void startAutoPlay() {
        disposable = new io.reactivex.disposables.CompositeDisposable();
        isDragging = false;
        // The result is observed on the Android main thread, so onAutoPlayTick may move the pager.
        io.reactivex.disposables.Disposable subscribe = Observable
                .timer(intervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAutoPlayTick);
        disposable.add(subscribe);
    }

    /**
     * Skips the move if a drag or an earlier tick has already set the flag; otherwise it sets the
     * flag so that the idle state after this scroll restarts the timer, then advances one page.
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
        // The settled page is the child whose left edge equals the scroll offset plus left
        // padding; for example, with no padding and scrollX 3000, it is the child at left 3000.
        int left = viewPager.getScrollX() + viewPager.getPaddingLeft();
        for (int j = 0; j < viewPager.getChildCount(); j++) {
            View page = viewPager.getChildAt(j);
            if (page.getLeft() == left) {
                int measuredHeight = page.getMeasuredHeight();

                // Requires the pager's parent in aop_banner_new1 to be a ConstraintLayout, or this
                // cast throws.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
                params.height = measuredHeight; // 重新设置viewpager的高度
                viewPager.setLayoutParams(params);
                return;
            }
        }
    }

    /**
     * Cancels any pending tick; auto-play resumes on the next bind with more than one item, or
     * when a later drag settles.
     */
    public void stopAutoPlay() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        itemClickListener = listener;
    }

    public AopBannerView self() {
        return this;
    }
}
