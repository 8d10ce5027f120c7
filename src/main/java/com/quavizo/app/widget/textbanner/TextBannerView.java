package com.quavizo.app.widget.textbanner;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * 文字轮播 (startFlipping / stopFlipping 来自 ViewFlipper); text size and colour are kept for the lines.
 */
public class TextBannerView extends ViewFlipper {
    /**
     * These defaults hold until setTextSize or setTextColor is called. The colour is opaque black
     * in ARGB.
     */
    private float textSize = 14;
    private int textColor = 0xff000000;

    public TextBannerView(Context context) {
        super(context);
        // Each line stays for 3000 ms before the next flip.
        setFlipInterval(3000);
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** Flips upwards (the only direction here). */
    public void setHasSetDirection(boolean hasSetDirection) {
    }
}
