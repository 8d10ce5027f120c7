/*
 * Draws a row or column of dot views inside a LinearLayout and marks one as selected by swapping
 * background drawables and animating the dots that gain or lose selection. Construction reads XML
 * attributes into an IndicatorConfig; applyConfig then resolves sizes, drawables, orientation and
 * gravity, and builds four animators. setIndicatorCount must run before any dot exists: it
 * rebuilds the children and snaps each dot to its final state. setCurrentPosition then animates
 * from the old selected dot to the new one. Both methods, and subclasses, share currentPosition.
 */
package com.quavizo.app.core.indicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.library.R;

public class BaseCircleIndicator extends LinearLayout {

    /**
     * Dot width, height and margin in pixels. Each stays -1 until applyConfig replaces it with the
     * config value or a 5dp default.
     */
    @SuppressWarnings("WeakerAccess")
    protected int width = -1;
    @SuppressWarnings("WeakerAccess")
    protected int height = -1;
    @SuppressWarnings("WeakerAccess")
    protected int margin = -1;

    /**
     * The in and out animators play when a dot gains or loses selection. The Instant pair are
     * separate copies with duration 0, used to set final states with no visible motion.
     */
    @SuppressWarnings("WeakerAccess")
    protected Animator inAnimation;
    @SuppressWarnings("WeakerAccess")
    protected Animator outAnimation;
    @SuppressWarnings("WeakerAccess")
    protected Animator inInstantAnimation;
    @SuppressWarnings("WeakerAccess")
    protected Animator outInstantAnimation;

    @SuppressWarnings("WeakerAccess")
    protected int selectedDrawable;
    @SuppressWarnings("WeakerAccess")
    protected int unselectedDrawable;

    /**
     * Index of the selected dot, or -1 when no dot is selected.
     */
    @SuppressWarnings("WeakerAccess")
    protected int currentPosition = -1;

    private OnIndicatorCreatedListener listener;

    /**
     * Plays an animator backwards, so the selection animator can double as its own unselect
     * animation. For example, input 0 maps to 1, 0.25 maps to 0.75, and 1 maps to 0.
     */
    protected class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return Math.abs(1.0f - input);
        }
    }

    public BaseCircleIndicator(Context context) {
        super(context);
        initialize(context, null);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        IndicatorConfig config = createConfig(context, attrs);
        applyConfig(config);

        // The layout editor preview shows three dots with the second one selected.
        if (isInEditMode()) {
            setIndicatorCount(3, 1);
        }
    }

    private IndicatorConfig createConfig(Context context, AttributeSet attrs) {
        IndicatorConfig config = new IndicatorConfig();

        // With no XML attributes, the config keeps its field defaults.
        if (attrs == null) {
            return config;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCircleIndicator);
        config.width = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_width, -1);
        config.height = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_height, -1);
        config.margin = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_margin, -1);

        config.animatorRes = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator,
                R.animator.scale_with_alpha);
        // A value of 0 means no reverse animator, so createUnselectedAnimator reverses animatorRes
        // instead.
        config.reverseAnimatorRes = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator_reverse, 0);

        config.selectedDrawableRes = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable,
                R.drawable.white_radius);
        // Unless ci_drawable_unselected is given, the unselected drawable falls back to the
        // selected one, so both states look alike.
        config.unselectedDrawableRes = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable_unselected,
                config.selectedDrawableRes);

        config.orientation = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_orientation, -1);
        config.gravity = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_gravity, -1);

        // A TypedArray must be recycled once it has been read.
        typedArray.recycle();

        return config;
    }

    @SuppressWarnings({"ResourceType", "deprecation"})
    private void applyConfig(IndicatorConfig config) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Converts 5dp to pixels and rounds the result. For example, at density 3.0 this gives
        // 15.0 + 0.5, truncated to 15. Any size left negative uses this value.
        int defaultIndicatorWidth = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics) + 0.5f);

        width = config.width < 0 ? defaultIndicatorWidth : config.width;
        height = config.height < 0 ? defaultIndicatorWidth : config.height;
        margin = config.margin < 0 ? defaultIndicatorWidth : config.margin;

        inAnimation = createSelectedAnimator(config);
        // Each createSelectedAnimator call inflates a new animator, so setting this copy's
        // duration to 0 leaves inAnimation unchanged.
        inInstantAnimation = createSelectedAnimator(config);
        inInstantAnimation.setDuration(0);
        outAnimation = createUnselectedAnimator(config);
        outInstantAnimation = createUnselectedAnimator(config);
        outInstantAnimation.setDuration(0);

        // A zero id falls back to white_radius for the selected state. For the unselected state,
        // it falls back to the selected id from the config.
        selectedDrawable = config.selectedDrawableRes == 0 ? R.drawable.white_radius : config.selectedDrawableRes;

        unselectedDrawable = config.unselectedDrawableRes == 0 ? config.selectedDrawableRes : config.unselectedDrawableRes;

        // Any orientation other than VERTICAL, including -1 from a missing attribute, gives
        // HORIZONTAL. A negative gravity gives CENTER.
        setOrientation(config.orientation == VERTICAL ? VERTICAL : HORIZONTAL);
        setGravity(config.gravity >= 0 ? config.gravity : Gravity.CENTER);
    }

    public void setIndicatorCreatedListener(OnIndicatorCreatedListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("WeakerAccess")
    protected Animator createSelectedAnimator(IndicatorConfig config) {
        return AnimatorInflater.loadAnimator(getContext(), config.animatorRes);
    }

    @SuppressWarnings("WeakerAccess")
    protected Animator createUnselectedAnimator(IndicatorConfig config) {
        Animator animator;
        // With no separate reverse resource, the selection animator is inflated again and played
        // through ReverseInterpolator, so deselecting mirrors selecting.
        if (config.reverseAnimatorRes == 0) {
            animator = AnimatorInflater.loadAnimator(getContext(), config.animatorRes);
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(getContext(), config.reverseAnimatorRes);
        }
        return animator;
    }

    @SuppressLint("ResourceType")
    @SuppressWarnings({"SuspiciousNameCombination", "deprecation"})
    public void setIndicatorCount(int count, int initSelectedPosition) {
        // Ends any instant animator still running, so it settles before it is retargeted below.
        if (inInstantAnimation.isRunning()) {
            inInstantAnimation.end();
            inInstantAnimation.cancel();
        }
        if (outInstantAnimation.isRunning()) {
            outInstantAnimation.end();
            outInstantAnimation.cancel();
        }

        // Reuses existing dots: extras are trimmed from the end, or only the missing ones are
        // appended.
        int childCount = getChildCount();
        if (count < childCount) {
            removeViews(count, childCount - count);
        } else if (count > childCount) {
            int addCount = count - childCount;
            int orientation = getOrientation();

            for (int i = 0; i < addCount; i++) {
                addIndicatorView(orientation);
            }
        }

        // After the step above the child count equals count, so getChildAt(i) returns a view here.
        // Calling start and then end on a zero-duration animator jumps the dot straight to the
        // animator's final values.
        for (int i = 0; i < count; i++) {
            View indicator = getChildAt(i);
            // An initSelectedPosition of -1, or any index outside 0..count-1, matches no dot, so
            // every dot is drawn unselected.
            if (initSelectedPosition == i) {
                indicator.setBackgroundResource(selectedDrawable);

                inInstantAnimation.setTarget(indicator);
                inInstantAnimation.start();
                inInstantAnimation.end();
            } else {
                indicator.setBackgroundResource(unselectedDrawable);

                outInstantAnimation.setTarget(indicator);
                outInstantAnimation.start();
                outInstantAnimation.end();
            }

            // Fires for each dot, reused or new, after its drawable and animation state are set.
            if (listener != null) {
                listener.onItemCreated(indicator, i);
            }
        }

        currentPosition = initSelectedPosition;
    }

    private void addIndicatorView(int orientation) {
        View indicator = new View(getContext());
        LinearLayout.LayoutParams params = generateDefaultLayoutParams();
        params.width = width;
        params.height = height;
        if (orientation == HORIZONTAL) {
            params.leftMargin = margin;
            params.rightMargin = margin;
        } else {
            params.topMargin = margin;
            params.bottomMargin = margin;
        }
        addView(indicator, params);
    }

    @SuppressWarnings("deprecation")
    public void setCurrentPosition(int position) {
        // A repeated position is ignored, so frequent callers such as scroll listeners cause no
        // extra animations.
        if (currentPosition == position) {
            return;
        }

        // Ends running animators so the dots they last targeted settle before being retargeted.
        if (outAnimation.isRunning()) {
            outAnimation.end();
            outAnimation.cancel();
        }
        if (inAnimation.isRunning()) {
            inAnimation.end();
            inAnimation.cancel();
        }

        // A value of -1 means no dot was selected. A stale index past the last child gets null
        // from getChildAt and is skipped.
        if (currentPosition >= 0) {
            View currentIndicator = getChildAt(currentPosition);
            if (currentIndicator != null) {
                currentIndicator.setBackgroundResource(unselectedDrawable);
                outAnimation.setTarget(currentIndicator);
                outAnimation.start();
            }
        }

        View selectedIndicator = getChildAt(position);
        if (selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(selectedDrawable);
            inAnimation.setTarget(selectedIndicator);
            inAnimation.start();
        }

        // Stored even when no child exists at position, so a later call with the same index
        // returns early.
        currentPosition = position;
    }

    /**
     * setIndicatorCount calls this for each dot in index order, letting callers adjust each dot
     * view.
     */
    public interface OnIndicatorCreatedListener {
        void onItemCreated(View item, int position);
    }
}
