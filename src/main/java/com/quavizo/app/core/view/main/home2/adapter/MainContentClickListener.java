/*
 * Wraps one content click: the constructor captures an adapter, its holder, a position, a title,
 * an extras map and a content item, and each click hands all six plus the clicked view to the
 * static MainContentAdapter.onContentClick.
 */
package com.quavizo.app.core.view.main.home2.adapter;

import android.view.View;

import java.util.Map;

public final class MainContentClickListener implements View.OnClickListener {
    private final MainContentAdapter adapter;
    private final MainContentAdapter.ContentHolder holder;
    private final Integer position;
    private final String title;
    /**
     * Raw Map passed through unchanged; its key and value types are not checked here.
     */
    private final Map extras;
    private final MainContentAdapter.ContentItem item;

    public MainContentClickListener(MainContentAdapter adapter, MainContentAdapter.ContentHolder holder, Integer position, String title, Map extras, MainContentAdapter.ContentItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.title = title;
        this.extras = extras;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // All fields are final, so every click reports the values captured when this listener was
        // built.
        MainContentAdapter.onContentClick(this.adapter, this.holder, this.position, this.title, this.extras, this.item, view);
    }
}
