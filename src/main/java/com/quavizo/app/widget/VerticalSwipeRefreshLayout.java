/*
 * Stops the pull-to-refresh gesture from taking horizontal swipes away from its children.
 * onInterceptTouchEvent records the down point, and once a move goes past the touch slop more
 * sideways than vertically, it marks the gesture horizontal. From then until the gesture ends it
 * declines to intercept. setScrollUpChild decides which view is asked whether it can still scroll
 * up.
 */
package com.quavizo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 只响应竖直方向下拉的刷新布局 (横向滑动交给子 view, 如 ViewPager); setScrollUpChild 指定判断能否上滑的子 view
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * System touch slop in pixels, the distance a finger must move before it counts as a drag.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;
    private View scrollUpChild;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollUpChild(View view) {
        scrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollUpChild != null) {
            // Direction -1 asks whether the view can scroll toward its top; while it can, pulling
            // down scrolls the content instead of starting a refresh.
            return scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Every gesture starts out undecided.
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is marked horizontal it stays that way for the rest of its moves.
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example with slop 8: dx 20 and dy 5 marks it horizontal; dx 20 and dy 30 goes on
                // to the normal refresh handling.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset here too, so a cancelled gesture leaves no state behind.
                horizontalDrag = false;
                break;
            default:
                break;
        }
        // Every other case keeps the normal refresh handling.
        return super.onInterceptTouchEvent(ev);
    }
}
