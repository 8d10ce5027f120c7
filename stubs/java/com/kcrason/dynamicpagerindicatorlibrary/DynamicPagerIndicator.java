// Stand-in for DynamicPagerIndicator (com.kcrason:dynamicpagerindicator): a row of the pager's titles with a bar under the current one that follows the swipe.
package com.kcrason.dynamicpagerindicatorlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class DynamicPagerIndicator extends LinearLayout {
    /** 0: the bar stretches towards the next title during a swipe, then catches up; 1: the bar slides. */
    public int indicatorStyle;
    /** Title colours: textColor when a title is made, then normalColor / selectedColor as the page changes. */
    public int textColor = 0xFF999999;
    public int normalColor = 0xFF999999;
    public int selectedColor = 0xFF333333;
    public int indicatorColor = 0xFFFF4F4F;
    /** Sizes in px; an indicatorWidth of 0 takes a third of the title's width. */
    public int indicatorWidth;
    public int indicatorHeight;
    public float normalSize;
    public float selectedSize;
    public float indicatorCornerRadius;
    /** Gap in px between the bar and the bottom edge. */
    public int indicatorMargin;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int selectedPosition;
    private int scrollPosition;
    private float scrollOffset;

    public DynamicPagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet goes only to LinearLayout, and none of the indicator's own styling is read
     * from it, unlike the library view, which takes its colours and sizes from XML attributes;
     * here they come only from the public fields.
     */
    public DynamicPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        normalSize = selectedSize = 15 * getResources().getDisplayMetrics().scaledDensity;
    }

    /** Applies the public style fields to the titles and the bar. */
    public void applyStyle() {
        select(selectedPosition);
    }

    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextColor(textColor);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        scrollPosition = viewPager.getCurrentItem();
        scrollOffset = 0;
        select(scrollPosition);
    }

    private void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? selectedColor : normalColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == position ? selectedSize : normalSize);
        }
        barPaint.setColor(indicatorColor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View current = getChildAt(scrollPosition);
        if (current == null) {
            return;
        }
        float width = indicatorWidth > 0 ? indicatorWidth : current.getWidth() / 3f;
        float left = current.getLeft() + (current.getWidth() - width) / 2;
        float right = left + width;
        View next = getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0) {
            float distance = next.getLeft() + next.getWidth() / 2f - (current.getLeft() + current.getWidth() / 2f);
            if (indicatorStyle == 1) {
                left += distance * scrollOffset;
                right += distance * scrollOffset;
            } else {
                right += distance * Math.min(1f, scrollOffset * 2);
                left += distance * Math.max(0f, scrollOffset * 2 - 1);
            }
        }
        float bottom = getHeight() - indicatorMargin;
        bar.set(left, bottom - indicatorHeight, right, bottom);
        canvas.drawRoundRect(bar, indicatorCornerRadius, indicatorCornerRadius, barPaint);
    }
}
