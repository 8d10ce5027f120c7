/*
 * Binds the dot indicator to a RecyclerView. The dot count follows the adapter's item count, and
 * the selected dot follows the item the SnapHelper snaps to while scrolling. attachToRecyclerView
 * must run first, because updateIndicators and findSnapPosition use the recyclerView and
 * snapHelper it stores. The adapter observer is only exposed here, so keeping counts in step after
 * data changes depends on the caller registering it with the adapter.
 */
package com.quavizo.app.core.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class CircleIndicator2 extends BaseCircleIndicator {

    private RecyclerView recyclerView;
    private SnapHelper snapHelper;

    /**
     * On each scroll event, looks up the snapped item and moves the selection there. When no view
     * is snapped, the selection is left as it is.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int currentPageIndex = findSnapPosition(recyclerView.getLayoutManager());
            if (currentPageIndex == RecyclerView.NO_POSITION) {
                return;
            }
            setCurrentPosition(currentPageIndex);
        }
    };

    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Before attachToRecyclerView there is no list to count, so the call does nothing.
            if (recyclerView == null) {
                return;
            }
            int itemCount = 0;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                itemCount = adapter.getItemCount();
            }

            // Rebuilds only when the dot count differs from the item count. For example, a range
            // change that keeps 5 items and 5 dots changes nothing.
            if (getChildCount() == itemCount) {
                return;
            }

            if (currentPosition < itemCount) {
                currentPosition = findSnapPosition(recyclerView.getLayoutManager());
            } else {
                currentPosition = RecyclerView.NO_POSITION;
            }

            updateIndicators();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // These overloads all delegate to onChanged(), which rebuilds only when the counts differ.
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            onChanged();
        }
    };

    public CircleIndicator2(Context context) {
        super(context);
    }

    public CircleIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows a dot per item of the list's adapter and follows the item that snapHelper snaps to.
     */
    public void attachToRecyclerView(RecyclerView recyclerView, SnapHelper snapHelper) {
        this.recyclerView = recyclerView;
        this.snapHelper = snapHelper;
        updateIndicators();
        // Removing the listener before adding it stops a repeated attach from registering it
        // twice.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void updateIndicators() {
        // A missing adapter gives zero dots. A missing layout manager or snapped view gives a
        // selection of -1, so all dots show unselected.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        setIndicatorCount(adapter == null ? 0 : adapter.getItemCount(), findSnapPosition(recyclerView.getLayoutManager()));
    }

    /**
     * Maps the snap helper's current snap view to its adapter position through the layout manager.
     * Returns NO_POSITION when either the layout manager or the snap view is missing.
     */
    private int findSnapPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }

        View view = snapHelper.findSnapView(layoutManager);
        if (view == null) {
            return RecyclerView.NO_POSITION;
        }

        return layoutManager.getPosition(view);
    }

    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return adapterDataObserver;
    }

}
