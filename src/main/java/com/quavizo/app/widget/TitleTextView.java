/*
 * A text view that always draws its text bold.
 */
package com.quavizo.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 标题文字 (加粗)
 */
public class TitleTextView extends AppCompatTextView {

    public TitleTextView(Context context) {
        this(context, null);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super has applied the XML attributes, so the chosen font family is kept and
        // only made bold.
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
