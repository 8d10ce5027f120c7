/*
 * Shows a pull-to-refresh page of game-group modules. initViews wires the refresh layout and the
 * scroll view and then starts loadData, which asks PageRequest.loadGameGroup for a MainPage. On
 * success the base success state is shown and MainPageViewBuilder adds the group modules into
 * contentLayout; on error the base error state is shown. Pull-to-refresh and the base-class reload
 * both go back through loadData.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.douqugflsy.game.R;
import com.quavizo.app.aprajna.api.PageRequest;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.view.game.creator.MainPageViewBuilder;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

public class MainPageAltFragment extends BaseFragment {
    private MainPageViewBuilder gameCreator;
    private PageRequest pageLoader;
    private LinearLayout contentLayout;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initViews();
        // The loading state is set after initViews has already started the request; the callbacks
        // later switch it to success or error.
        showLoading();
    }

    private void initViews() {
        BaseActivity activity = (BaseActivity) mActivity;
        gameCreator = new MainPageViewBuilder(this, activity);
        pageLoader = new PageRequest();

        contentLayout = (LinearLayout) findView(R.id.main_content);
        refreshLayout = (VerticalSwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        scrollView = (RecyclerScrollView) findView(R.id.main_content_area);
        // Links the refresh layout to scrollView, the child it consults when deciding whether a
        // pull can start a refresh.
        refreshLayout.setScrollUpChild(scrollView);
        refreshLayout.setOnRefreshListener(() -> {
            onRefresh();
        });
        loadData();
        scrollView.setOnScrollListener((dx, dy) -> {
            onScroll(dx, dy);
        });
    }

    private VerticalSwipeRefreshLayout refreshLayout;
    private RecyclerScrollView scrollView;


    private void onRefresh() {
        // The spinner is hidden at once instead of when the request ends; the callbacks in
        // loadData drive the page state.
        refreshLayout.setRefreshing(false);
        loadData();
    }

    private void onScroll(int dx, int dy) {
        // Only the horizontal delta is passed on to the base handler, with null and 0 for the
        // other arguments.
        handleScroll(null, 0, dx);
    }

    @Override
    protected void onReload() {
        // The base reload runs first, then the page is fetched again through the same path as the
        // first load.
        super.onReload();

        loadData();
    }

    private void loadData() {
        // Scrolls back to the top before each load, so a refresh or reload starts at the first
        // module.
        scrollView.setScrollPosition(0, 0);
        pageLoader.loadGameGroup(new PageRequest.MainPageCallback() {
            @Override
            public void onSuccess(MainPage mainPage) {
                showSuccess();
                showMainPage(mainPage);
            }

            @Override
            public void onError(String val) {
                showError();
            }
        });
    }

    private void showMainPage(MainPage mainPage) {
        // The builder fills contentLayout with group modules; initViews must already have found
        // the layout.
        gameCreator.addMainGroupModules(contentLayout, mainPage);

        onDataLoaded();
    }

    private void onDataLoaded() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.aop_fragment_newtype;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }
}
