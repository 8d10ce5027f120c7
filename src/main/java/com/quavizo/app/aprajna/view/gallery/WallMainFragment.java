/*
 * Loads the wall index page through PageRequest.loadWallIndex and renders it into a LinearLayout
 * with WallSectionViews, and pull-to-refresh reruns the same load. The callback drives the
 * fragment's loading, success and error states and stops the refresh spinner on both success and
 * error. Each successful load also publishes the page's lx_list in the static tags field. The
 * pending request is disposed when the view is destroyed.
 */
package com.quavizo.app.aprajna.view.gallery;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.library.R;
import com.quavizo.app.aprajna.api.PageRequest;
import com.quavizo.app.aprajna.data.wall.WallMainPage;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

import java.util.ArrayList;
import java.util.List;

public class WallMainFragment extends BaseFragment {
    private LinearLayout contentLayout;
    private VerticalSwipeRefreshLayout refreshLayout;
    private RecyclerScrollView scrollView;
    private WallSectionViews renderer;
    private PageRequest wallRepository;
    private io.reactivex.disposables.Disposable requestDisposable;
    /**
     * Public and static, so it outlives this fragment. It is replaced, not merged, on every
     * successful load and stays empty until the first one.
     */
    public static List<WallMainPage.Tag> tags = new ArrayList<>();


    private void initHelpers() {
        // Created in onCreate, once per fragment instance, so refreshes and recreated views reuse
        // the same renderer and repository.
        renderer = new WallSectionViews(activity);
        wallRepository = new PageRequest();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHelpers();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initViews();
        loadWallMain();
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return com.douqugflsy.game.R.layout.aop_common_layout_net;
    }

    @Override
    public int getContentViewId() {
        return com.douqugflsy.game.R.id.refresh;
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.content);
        refreshLayout = (VerticalSwipeRefreshLayout) findViewById(com.douqugflsy.game.R.id.refresh);
        scrollView = (RecyclerScrollView) findViewById(com.douqugflsy.game.R.id.scrollview);
        refreshLayout.setScrollUpChild(scrollView);
        // A pull calls loadWallMain again, which goes through the same callback as the first load.
        refreshLayout.setOnRefreshListener(this::loadWallMain);
    }

    private void loadWallMain() {
        // Only the latest request's Disposable is kept, and that is the one onDestroyView
        // disposes.
        requestDisposable = wallRepository.loadWallIndex(new PageRequest.WallPageCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(WallMainPage page) {
                showSuccess();
                refreshLayout.setRefreshing(false);
                showWallMain(page);
            }

            @Override
            public void onError(String errorMsg) {
                showError();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void showWallMain(WallMainPage page) {
        tags = page.lx_list;
        // tags is assigned before rendering, so it already holds this page's lx_list while
        // renderPage fills contentLayout.
        renderer.renderPage(contentLayout, page);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
    }
}
