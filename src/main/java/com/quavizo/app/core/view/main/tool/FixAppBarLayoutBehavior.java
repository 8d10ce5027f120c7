/*
 * Extends an app bar scroll behavior so that a non-touch (fling) nested scroll is stopped once the
 * app bar already sits at one end of its range. Each nested-scroll callback first lets the parent
 * behavior move the bar. It then passes the vertical delta to fixScrollState, which reads the
 * offset that results.
 */
package com.quavizo.app.core.view.main.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.trecyclerview.util.AppBarBehavior;

public class FixAppBarLayoutBehavior extends AppBarBehavior {
    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        fixScrollState(dyUnconsumed, abl, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed, type);
        fixScrollState(dy, appBarLayout, target, type);
    }


    private void fixScrollState(int da, AppBarLayout appBarLayout, View child, int type) {
        // type 1: non-touch (fling) scroll
        if (type == 1) {
            int currentScroll = getTopAndBottomOffset();
            // Offset 0 and -getTotalScrollRange() are treated as the two ends. For example, with a
            // 300 px range, a negative delta at offset 0 or a positive delta at offset -300 has
            // nothing left to move.
            if ((da < 0 && currentScroll == 0)
                    || (da > 0 && currentScroll == -appBarLayout.getTotalScrollRange())) {
                // Type 1 is ViewCompat.TYPE_NON_TOUCH, so only the fling-driven nested scroll on
                // the target is ended, not a touch scroll.
                ViewCompat.stopNestedScroll(child, 1);
            }
        }
    }
}
