/*
 * Base fragment for a screen with a collapsing app bar above a list. initView finds the views of
 * the shared layout and fills the toolbar, header and list from abstract factory methods. It also
 * wires an offset listener that gates pull-to-refresh and reports a toolbar tint to subclasses.
 * The list is either a child fragment or a plain view, chosen by isFragmentList().
 */
package com.quavizo.app.base.collapse;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.douqugflsy.game.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mvvm.base.BaseViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.widget.appbar.AppBarStateListener;
import com.quavizo.app.widget.appbar.AppBarStateListener.AppBarState;

public abstract class CollapsingListFragment<T extends BaseViewModel> extends BaseFragment<T> {

    protected FrameLayout listTopContainer;
    protected FrameLayout listBottomContainer;

    protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbar;
    protected FrameLayout collapsingContainer;
    protected Toolbar toolbar;
    protected FrameLayout appBarContainer;
    protected FrameLayout listContainer;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        setupViews();
    }

    private void setupViews() {

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Uses a scaled spinner that starts 20px above the top and comes to rest 100px down.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_ff8f19,
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Passes no listener yet but applies the canRefresh() gate; subclasses call this again
        // with their own listener.
        setRefreshListener(null);

        listTopContainer = findViewById(R.id.fl_list_top);
        listBottomContainer = findViewById(R.id.fl_list_bottom);

        appBarLayout = findViewById(R.id.appBarLayout);
        collapsingToolbar = findViewById(R.id.collapsing);
        collapsingContainer = findViewById(R.id.fl_collapsing_layout);
        toolbar = findViewById(R.id.toolbar);
        appBarContainer = findViewById(R.id.fl_appbar_layout);
        listContainer = findViewById(R.id.fl_list);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                CollapsingListFragment.this.onAppBarStateChanged(state);
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the bar is fully expanded and negative while it collapses.
                // Refresh is therefore allowed only at the top, and only if canRefresh() agrees.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(canRefresh());
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }

                // toolbar background alpha follows the collapse progress
                float range = appBarLayout.getTotalScrollRange();
                // Alpha is the collapsed fraction scaled to 0..255, written as two hex digits. For
                // example, offset -50 with range 200 gives 63.75, which rounds to 64, hex "40",
                // color #40FFFFFF.
                String alpha = Integer.toHexString(Math
                        .round(Math.abs(verticalOffset) / range * 255));
                alpha = alpha.toUpperCase();
                if (alpha.length() == 1) {
                    alpha = "0" + alpha;
                }
                String color = "#" + alpha + "FFFFFF";
                // parseColor throws on a malformed string; the catch keeps that from escaping the
                // listener.
                try {
                    onOffsetColorChanged(verticalOffset, Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Still hands the offset to the base listener so its own handling runs.
                super.onOffsetChanged(appBarLayout, verticalOffset);
            }
        });

        View toolbarView = createToolbarView();
        if (toolbarView != null) {
            toolbar.addView(toolbarView);
        }

        View headerView = createHeaderView();
        if (headerView != null) {
            collapsingContainer.addView(headerView);
        }

        addListContent();
    }

    private void addListContent() {
        if (isFragmentList()) {
            // createListFragment() is called again for the add, so the committed instance is the
            // second one returned. commitAllowingStateLoss lets the add proceed even after state
            // was saved.
            if (createListFragment() != null) {
                getChildFragmentManager().beginTransaction().add(R.id.fl_list, createListFragment()).commitAllowingStateLoss();
            }
        } else {
            View listView = createListView();
            if (listView != null) {
                listContainer.addView(listView);
            }
        }
    }

    /**
     * Re-applies the canRefresh() gate whenever the listener changes; the offset listener applies
     * it again on each expand.
     */
    protected void setRefreshListener(SwipeRefreshLayout.OnRefreshListener mRefreshListener) {
        swipeRefreshLayout.setEnabled(canRefresh());
        swipeRefreshLayout.setOnRefreshListener(mRefreshListener);
    }


    protected void setRefreshing(boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }


    /**
     * Off by default; subclasses override this to allow pull-to-refresh while the bar is expanded.
     */
    protected boolean canRefresh() {
        return false;
    }

    /**
     * Receives the white toolbar tint from the collapse progress, with alpha rising from 00 when
     * fully expanded to FF when fully collapsed.
     */
    protected void onOffsetColorChanged(int verticalOffset, int color) {
    }

    protected void onAppBarStateChanged(AppBarState state) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collapsing_list;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    protected abstract View createHeaderView();

    protected abstract View createToolbarView();

    protected abstract BaseRecyclerFragment createListFragment();

    protected abstract View createListView();

    protected boolean isFragmentList() {
        return true;
    }
}
