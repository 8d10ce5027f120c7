/*
 * Shows the recommend page: MainViewModel.loadMain fetches MainCommonDataVo, and
 * MainContentAdapter binds its data into the main_content LinearLayout inside a scroll view
 * wrapped by a swipe-refresh layout. Swipe, reload and retry all go through loadData, which first
 * resets the tracked scroll position. Scroll events are passed on through notifyScrollChanged, and
 * scrollToTop lets callers jump back to the start.
 */
package com.quavizo.app.core.view.main.home2;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.game.new0809.MainCommonDataVo;
import com.quavizo.app.core.view.main.e.a.MainContentAdapter;
import com.quavizo.app.core.vm.main.MainViewModel;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

public class MainRecommendFragment extends BaseFragment<MainViewModel> {


    private MainContentAdapter contentAdapter;

    private LinearLayout contentLayout;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerScrollView contentArea;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initViews();
        // Starts in the loading state; onAfter switches to content once a load finishes.
        showLoading();
    }

    private void initViews(){
        contentAdapter = new MainContentAdapter(this, (BaseActivity) activity);

        contentLayout = (LinearLayout) findViewById(R.id.main_content);
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        contentArea = (RecyclerScrollView) findViewById(R.id.main_content_area);

        // Ties the refresh gesture to contentArea's scroll state.
        swipeRefreshLayout.setScrollUpChild(contentArea);
        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        contentArea.setOnScrollListener(this::onScrolled);
    }

    private void onSwipeRefresh(){
        loadData();
    }

    private void onScrolled(int dx, int dy){
        notifyScrollChanged(null, 0, dx);
    }
    @Override
    protected void onReload() {
        super.onReload();
        loadData();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadData();
    }

    private void loadData() {
        // Resets the tracked scroll offset before each request, matching content that is rebuilt
        // from the top.
        contentArea.updateScrollPosition(0, 0);
        if (viewModel != null) {
            viewModel.loadMain(new HttpCallback<MainCommonDataVo>(){

                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    // Stops the refresh spinner whether the load came from a swipe or from reload
                    // or retry.
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(MainCommonDataVo data) {
                    // data.data is passed to bindData as is, with no null check on it.
                    showData(data.data);
                }
            });
        }
    }

    private void showData(MainCommonDataVo.DataBean data){

        contentAdapter.bindData(contentLayout, data);
    }

    /**
     * Moves the view and resets the tracked offset together so both sit at 0,0.
     */
    public void scrollToTop(){
        contentArea.scrollTo(0,0);
        contentArea.updateScrollPosition(0,0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newtype;
    }

    @Override
    public int getContentViewId() {
        return  R.id.ll_content_layout;
    }

    @Override
    public Object getEmptyView() {
        // No empty view is supplied for this page.
        return null;
    }

    @Override
    protected String getTitle() {
        return "首页-推荐";
    }
}
