/*
 * ViewPager whose touch interception is set by one flag instead of its usual drag detection.
 */
package com.quavizo.app.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerSlide extends ViewPager{

    private boolean slideLocked = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean lock) {
        this.slideLocked = lock;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True takes every touch from child views; false never intercepts, so children see touches
        // first.
        return slideLocked;
    }

}
