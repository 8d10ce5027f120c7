/*
 * A ViewPager whose touch interception can be switched off with setLocked. While it is locked it
 * never intercepts, so touches pass on to its children.
 */
package com.quavizo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NestedViewPager extends ViewPager {

    private boolean locked = false;

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        boolean result = false;
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(arg0);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public void setLocked(boolean locked){
        this.locked=locked;
    }
}
