/*
 * Supplies the shared behaviour for a paged list screen. It builds a vertical list whose adapter
 * comes from the main adapter factory and carries this fragment. It wires a header button that
 * opens the game search screen and reports the current tab. It also stops video playback when the
 * item holding the playing video scrolls out. The first load, pull-to-refresh and reload all call
 * refreshList, while load-more calls loadMore unless currentPage is negative.
 */
package com.quavizo.app.core.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.douqugflsy.game.R;
import com.mvvm.base.BaseViewModel;
import com.quavizo.app.adapter.MainAdapterFactory;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.ui.eventbus.EventMessage;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameSearchFragment;
import com.quavizo.app.network.statistics.ActionReporter;

public abstract class BaseListFragment<T extends BaseViewModel> extends MainListFragment<T> {

    /**
     * Page cursor starting at 1; onLoadMore treats any negative value as the end of paging and
     * skips loadMore.
     */
    protected int currentPage = 1;

    @Override
    public int getPageSize() {
        // The page size is read from pageSize25 (12 by default) rather than a constant, so a
        // subclass can change it by assigning that field.
        return pageSize25;
    }

    protected int pageSize25 = 12;

    private LinearLayoutManager layoutManager;

    private ImageView actionButton;

    @Override
    protected ItemAdapter createAdapter() {
        // The same fragment is stored under both the fragment and sub-fragment tags, so item views
        // reading either tag reach this list.
        return MainAdapterFactory.getInstance().createMainAdapter(_mActivity)
                .putExtra(R.id.tag_fragment, this)
                .putExtra(R.id.tag_sub_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(_mActivity);
        return layoutManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionButton = (ImageView) findViewById(R.id.iv_list_action_1);
        actionButton.setOnClickListener(view -> onActionClick(view));

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // release playback when the item holding the playing video leaves the list
                try {
                    Jzvd jzvd = view.findViewById(R.id.video_player);
                    // Acts only when the detached item's player holds the URL now playing;
                    // detaching any other item leaves playback alone.
                    if (jzvd != null && jzvd.jzDataSource.containsTheUrl(cn.jzvd.JZMediaManager.getCurrentUrl())) {
                        Jzvd currentJzvd = cn.jzvd.JzvdMgr.getCurrentJzvd();
                        // Playback continues when the current player's screen mode is 2; every
                        // other mode is released.
                        if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while checking the player is printed and swallowed, so a detach
                    // callback does not abort scrolling.
                    e.printStackTrace();
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
        });
    }

    private void onActionClick(View view) {
        FragmentHolderActivity.startFragment(_mActivity, new GameSearchFragment());
        // The search screen opens first, then tabs 1 to 4 each report their own pair of codes,
        // e.g. tabIndex 2 reports (2, 32); other tab indexes report nothing.
        switch (tabIndex) {
            case 1:
                ActionReporter.getInstance().report(1, 13);
                break;
            case 2:
                ActionReporter.getInstance().report(2, 32);
                break;
            case 3:
                ActionReporter.getInstance().report(3, 50);
                break;
            case 4:
                ActionReporter.getInstance().report(4, 64);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onScrolled() {
    }

    @Override
    protected void initData() {
        super.initData();
        refreshList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshList();
    }

    @Override
    protected void onReload() {
        super.onReload();
        refreshList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (currentPage < 0) {
            return;
        }
        loadMore();
    }

    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        // Only event code 20040 triggers an adapter refresh here; other codes are handled by the
        // base class alone.
        if (event.getCode() == 20040) {
            notifyAdapter();
        }
    }

    /**
     * Shared by the first load, pull-to-refresh and reload paths.
     */
    protected abstract void refreshList();

    protected abstract void loadMore();

    public int getTabType() {
        return tabIndex;
    }
}
