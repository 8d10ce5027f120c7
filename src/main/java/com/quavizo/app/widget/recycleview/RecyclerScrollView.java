/*
 * Reports each scroll change to one listener as the difference from the previous position.
 */
package com.quavizo.app.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的 ScrollView
 */
public class RecyclerScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public RecyclerScrollView(Context context) {
        super(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setScrollPosition(int x, int y) {
        // Both setters jump with scrollTo, which reaches onScrollChanged and the listener whenever
        // the position actually changes.
        scrollTo(x, y);
    }

    public void scrollToPosition(int x, int y) {
        scrollTo(x, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Example: scrolling from y 120 to 150 reports dx 0 and dy 30; scrolling back gives dy
            // -30.
            onScrollListener.onScroll(l - oldl, t - oldt);
        }
    }

    public interface OnScrollListener {
        void onScroll(int dx, int dy);
    }
}
