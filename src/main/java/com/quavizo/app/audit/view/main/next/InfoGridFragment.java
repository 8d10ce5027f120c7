/*
 * Shows a paged news list as a horizontal grid two items tall, always requesting news of one fixed
 * kind. Refreshing resets to page 1 and rebuilds the adapter around the first page; loading more
 * bumps the page counter and appends. Failed requests roll the counter back, and tapping an item
 * opens its url in the in-app browser. The page field, the infoList field and the list callbacks
 * share state, so the counter must change before a request is made.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.view.main.next.a.InfoNewPageAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.MarketNewsRequest;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InfoGridFragment extends BaseFragment {

    private InfoNewPageAdapter adapter;
    private MarketNewsRequest request;
    private CustomRecyclerView recyclerView;
    /**
     * Replaced by the returned list whenever page 1 loads, so clicks and appends always go through
     * this field rather than a saved reference.
     */
    private List<InfoNew> infoList = new ArrayList<>();
    /**
     * One-based page counter for load-more; loadPage(0) is the refresh request and resets it to 1.
     */
    private int page = 1;


    public static InfoGridFragment newInstance() {
        InfoGridFragment fragment = new InfoGridFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.audit_info_new;
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        request = new MarketNewsRequest();
        initView();
        // The initial load is a refresh, which fetches page 1.
        loadPage(0);
    }

    private void initView() {
        recyclerView = (CustomRecyclerView) findView(R.id.recycler_view);
        recyclerView.setItemSpace(5, true);
        // Two spans in horizontal orientation means items fill columns of two rows and the grid
        // scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
        adapter = new InfoNewPageAdapter(context, infoList);
        recyclerView.setAdapter(adapter, layoutManager);
        recyclerView.setListListener(new CustomRecyclerView.OnListEventListener() {
            @Override
            public void onRefresh() {
                loadPage(0);
            }

            @Override
            public void onLoadMore() {
                // The counter is raised before the request; onError lowers it again if that page
                // fails.
                page++;
                loadPage(page);
            }

            @Override
            public void onItemClick(int adapterPosition) {
                // Reads the infoList field at tap time, so it sees the list installed by the
                // latest page-1 load.
                InfoNew infoNew = infoList.get(adapterPosition);
                BrowserActivity.open(context, infoNew.url);
            }
        }, true);

    }

    /**
     * Maps 0 to a refresh: e.g. loadPage(0) sets the field to 1 and requests page 1, while
     * loadPage(3) requests page 3 and leaves the field alone.
     */
    private void loadPage(int page) {
        if (page == 0) {
            this.page = 1;
            requestData(1);
        } else {
            requestData(page);
        }
    }

    private void requestData(int page) {
        // The second argument is the slot InfoListFragment fills with its infoType; here it is
        // fixed at 2.
        request.loadNews(page, 2, new MarketNewsRequest.NewsCallback() {
            @Override
            public void onStart() {
                // Load state 0 is set when a request starts, 1 after success and 2 after an error.
                recyclerView.setLoadState(0);
            }

            @Override
            public void onSuccess(List<InfoNew> list) {
                // The empty view appears only when nothing is shown yet and the server returned an
                // empty list; a null list counts as success.
                if (infoList.size() == 0 && (list != null && list.size() == 0)) {
                    showNoData();
                } else {
                    showSuccess();
                }
                // Empty or null pages add nothing, so the current items stay on screen.
                if (list != null && list.size() != 0) {
                    showInfoList(list);
                }
                recyclerView.setLoadState(1);
            }

            @Override
            public void onError(String error) {
                // This page is the requested page captured by the callback, not the field; e.g. a
                // failed load of page 3 sets the field back to 2 so the next load-more retries
                // page 3.
                if (page > 1) {
                    InfoGridFragment.this.page--;
                }
                recyclerView.setLoadState(2);
            }
        });
    }

    private void showInfoList(List<InfoNew> infoNewList) {
        // Appends when the counter is above 1: with 10 items shown and 10 returned,
        // notifyItemRangeInserted(10, 10) is sent. Otherwise the list, adapter and listener are
        // rebuilt around the returned page.
        if (page > 1) {
            int itemCount = infoList.size();
            infoList.addAll(infoNewList);
            int newItemCount = infoList.size();
            adapter.notifyItemRangeInserted(itemCount, newItemCount - itemCount);
        } else {
            // The field now refers to the list from the callback, so later appends modify that
            // list.
            infoList = infoNewList;
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false);
            adapter = new InfoNewPageAdapter(context, infoList);
            recyclerView.setAdapter(adapter, layoutManager);
            recyclerView.setListListener(new CustomRecyclerView.OnListEventListener() {
                @Override
                public void onRefresh() {
                    loadPage(0);
                }

                @Override
                public void onLoadMore() {
                    page++;
                    loadPage(page);
                }

                @Override
                public void onItemClick(int adapterPosition) {
                    InfoNew infoNew = infoList.get(adapterPosition);
                    BrowserActivity.open(context, infoNew.url);
                }
            }, true);
        }
    }

    @Override
    public int getContentViewId() {
        // Returns the id of the container this fragment uses for its content.
        return R.id.fl_container;
    }
}
