/*
 * Shows a video page: on setup, reload and pull-to-refresh it scrolls the content back to the top,
 * requests a VideoPage through PageRequest, and hands the result to VideoPageBuilder to draw into
 * the main content layout. The screen starts in the loading state; a successful load switches to
 * content and a failed one to the error state.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.douqugflsy.game.R;
import com.quavizo.app.aprajna.api.PageRequest;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.aprajna.view.game.creator.VideoPageBuilder;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

public class VideoListFragment extends BaseFragment {

    private PageRequest videoAdapter;

    private VerticalSwipeRefreshLayout refreshLayout;

    private RecyclerScrollView scrollView;
    private LinearLayout contentLayout;

    private VideoPageBuilder pageRenderer;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_fragment_newtype;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initViews();
        showLoading();
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    private void initViews() {
        // The host activity must be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        BaseActivity mainActivity = (BaseActivity) activity;
        pageRenderer = new VideoPageBuilder(this, mainActivity);
        videoAdapter = new PageRequest();

        contentLayout = (LinearLayout) findViewById(R.id.main_content);
        refreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        scrollView = (RecyclerScrollView) findViewById(R.id.main_content_area);
        refreshLayout.setScrollUpChild(scrollView);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        loadVideos();
        scrollView.setOnScrollListener(this::onScrolled);
    }

    private void onRefresh() {
        // The spinner stops at once, so it does not track the load; success or failure is shown
        // through the content and error states instead.
        refreshLayout.setRefreshing(false);
        loadVideos();
    }

    private void onScrolled(int scrollX, int scrollY) {
        handleScroll(null, 0, scrollX);
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadVideos();
    }

    private void loadVideos() {
        // Every load, whether from setup, reload or refresh, first returns to the top so the new
        // page is seen from its start.
        scrollView.scrollToPosition(0, 0);
        videoAdapter.loadVideoPage(new PageRequest.VideoPageCallback() {
            @Override
            public void onSuccess(VideoPage data) {
                VideoListFragment.this.showSuccess();
                showPage(data);
            }

            @Override
            public void onError(String message) {
                VideoListFragment.this.showError();
            }
        });
    }

    private void showPage(VideoPage page) {
        // VideoPageBuilder draws the received page into the main_content layout.
        pageRenderer.renderPage(contentLayout, page);
        onPageLoaded();
    }

    private void onPageLoaded() {
    }

}
