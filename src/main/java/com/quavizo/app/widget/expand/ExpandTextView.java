/*
 * Builds a vertical stack of a fixed title, a content text and a toggle text, and switches the
 * content between a four-line cap and no cap. The toggle's click and each new content both go
 * through setExpanded, so the cap and the toggle label always change together.
 */
package com.quavizo.app.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的文字：标题、内容（收起时显示前几行）和“展开”按钮
 */
public class ExpandTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 4;

    private TextView titleView;
    private TextView contentView;
    private TextView toggleView;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setText("游戏介绍");
        contentView = new TextView(context);
        toggleView = new TextView(context);
        addView(titleView);
        addView(contentView);
        addView(toggleView);
        toggleView.setOnClickListener(v -> setExpanded(!expanded));
        // Starting collapsed sets the first cap and label before any content arrives.
        setExpanded(false);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
        // New content always reopens collapsed, even if the previous text was expanded.
        setExpanded(false);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? "收起" : "展开");
    }
}
