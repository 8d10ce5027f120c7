/*
 * Hosts a view built by the subclass inside the fl_container frame of fragment_simple. initView
 * first marks the page as loaded with showSuccess, then finds the frame and adds whatever
 * createContentView returns.
 */
package com.quavizo.app.core.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;

public abstract class FrameContainerFragment extends BaseFragment {
    protected abstract View createContentView();

    private FrameLayout container;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        initContainer();
    }

    private void initContainer() {
        container = (FrameLayout) findViewById(R.id.fl_container);
        // createContentView runs once on each initView call, and its result is added as a child of
        // the frame.
        container.addView(createContentView());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple;
    }

    @Override
    public int getContentViewId() {
        return R.id.fl_container;
    }
}
