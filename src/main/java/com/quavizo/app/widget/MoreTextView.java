/*
 * A vertical layout that shows a text block clipped to a fixed number of lines, with a
 * right-aligned arrow beneath it, and animates the text between that clipped height and its full
 * height when the layout is tapped. The constructor builds the two child views first, then reads
 * and applies the styled attributes, then installs the click handler, because applying the text
 * writes into the child views. Both heights are computed as line height times a line count, and
 * the expanded flag that toggle flips decides which count is used. A listener hears each state
 * change as the animation starts.
 */
package com.quavizo.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.newproject.R;

/**
 * 可折叠的长文本控件
 */
public class MoreTextView extends LinearLayout {
    protected int maxLine;
    protected TextView contentView;
    protected ImageView arrowView;
    public int textColor = 0xff000000;
    /**
     * Fallback text size in pixels, because applyText sets the size with the pixel unit.
     */
    public int defaultTextSize = 12;
    protected float textSize;
    protected String text;
    public int defaultMaxLine = 3;
    /**
     * False means clipped to maxLine lines; toggle flips it before animating.
     */
    private boolean expanded;
    /**
     * Second condition for showing the arrow in applyText; setArrowVisible changes it.
     */
    private boolean arrowVisible = true;

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The children must exist before readAttributes runs, since applyText writes into them.
        initViews();
        readAttributes(context, attrs);
        setupClickListener();
    }

    private OnExpandListener expandListener;

    public interface OnExpandListener {
        /**
         * 当展开/折叠状态发生变化时会回调此方法
         * @param isExpanded 当前是否属于展开状态
         */
        void onExpandChanged(boolean isExpanded);
    }

    public void setOnExpandListener(OnExpandListener l) {
        expandListener = l;
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreTextStyle);
        // Attributes are read by index within the MoreTextStyle styleable; absent ones fall back
        // to the public defaults, and the text may be null.
        int color = a.getColor(2, textColor);
        textSize = a.getDimensionPixelSize(3, defaultTextSize);
        maxLine = a.getInt(0, defaultMaxLine);
        text = a.getString(1);
        applyText(color, textSize, maxLine, text);
        a.recycle();
    }

    protected void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Right gravity puts the wrap-content arrow at the right edge, under the full-width text.
        setGravity(Gravity.RIGHT);

        // 内容
        contentView = new TextView(getContext());
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // 箭头
        arrowView = new ImageView(getContext());
        int p = dpToPx(getContext(), 3);
        arrowView.setPadding(p, p, p, p);  // 3dip
        arrowView.setImageResource(com.douqugflsy.game.R.mipmap.text_ic_expand);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(arrowView, layoutParams);
    }

    protected void applyText(int textColor, float textSize, final int maxLine, String text) {
        contentView.setTextColor(textColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setText(text);
        // Clips to maxLine lines: a 40px line height and maxLine 3 give a height of 120px.
        contentView.setHeight(contentView.getLineHeight() * maxLine);
        // Posted so it runs after layout, when getLineCount reflects the wrapped text rather than
        // 0.
        post(new Runnable() {
            @Override
            public void run() {
                // The arrow appears only when the text needs more lines than maxLine and arrows
                // are enabled.
                arrowView.setVisibility(contentView.getLineCount() > maxLine && arrowVisible ? VISIBLE : GONE);
            }
        });
    }

    protected void setupClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Flips the state and animates the text's height by delta from its current height: up to line
     * height times line count when expanding, or back to line height times maxLine when
     * collapsing. With a 40px line, five lines and maxLine 3, expanding gives delta 200 - 120 =
     * 80, and collapsing gives -80. Clearing the running animation first lets a quick second tap
     * start from whatever height is laid out now.
     */
    public void toggle() {
        expanded = !expanded;
        contentView.clearAnimation();
        final int height = contentView.getHeight();
        int delta;
        if (expanded) {
            delta = contentView.getLineHeight() * contentView.getLineCount() - height;
            if (arrowView.getVisibility() == View.VISIBLE) {
                // Rotates the arrow half a turn about its own centre (relative-to-self pivot 0.5,
                // 0.5). Fill-after holds it at 180 degrees, and the collapse branch turns it back
                // to 0.
                RotateAnimation animation = new RotateAnimation(0, 180f, 1, 0.5f, 1, 0.5f);
                animation.setDuration(350);
                animation.setFillAfter(true);
                arrowView.startAnimation(animation);
            }
        } else {
            delta = contentView.getLineHeight() * maxLine - height;
            if (arrowView.getVisibility() == View.VISIBLE) {
                RotateAnimation animation = new RotateAnimation(180, 0f, 1, 0.5f, 1, 0.5f);
                animation.setDuration(350);
                animation.setFillAfter(true);
                arrowView.startAnimation(animation);
            }
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // interpolatedTime runs from 0 to 1, so each frame sets the height part of the
                // way, and the last frame lands on height plus delta.
                contentView.setHeight((int) (height + delta * interpolatedTime));
            }
        };
        animation.setDuration(350);
        contentView.startAnimation(animation);

        // notify
        if (expandListener != null) {
            expandListener.onExpandChanged(expanded);
        }
    }

    public TextView getTextView() {
        return contentView;
    }

    public void setText(CharSequence text) {
        // Only replaces the text; the clipped height and arrow visibility that applyText sets are
        // not recomputed.
        contentView.setText(text);
    }

    /**
     * 设置是否显示展开/折叠箭头
     * @param visible true-显示，false-隐藏
     */
    public void setArrowVisible(boolean visible) {
        this.arrowVisible = visible;
        if (arrowView != null) {
            // Posted, and set from the flag alone, without the line-count check that applyText
            // uses.
            post(() -> updateArrowVisibility(visible));
        }
    }
    
    private void updateArrowVisibility(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }

    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3dp at density 2.75 is 8.25, plus 0.5 is 8.75, truncated to
        // 8.
        return (int) (dp * scale + 0.5f);
    }

    public int getMoreTextLineCount() {
        // Returns 0 when the content view does not exist yet.
        if (contentView == null) {
            return 0;
        }
        return contentView.getLineCount();
    }

    public int getMaxLine() {
        return maxLine;
    }
}
