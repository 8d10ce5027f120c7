/*
 * Holds indicator settings read from XML. The fields and constructor are package-private, so only
 * this package creates or fills a config. A size of -1 means use the default.
 */
package com.quavizo.app.core.indicator;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.library.R;

public class IndicatorConfig {

    int width = -1;
    int height = -1;
    int margin = -1;

    int animatorRes = R.animator.scale_with_alpha;
    int reverseAnimatorRes = 0;

    int selectedDrawableRes = R.drawable.white_radius;
    int unselectedDrawableRes = 0;

    int orientation = LinearLayout.HORIZONTAL;
    int gravity = Gravity.CENTER;

    IndicatorConfig() {}
}
