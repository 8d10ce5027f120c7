/*
 * Shows news items from MarketNewsRequest as a vertical list with pull-to-refresh and load-more
 * paging. initView sets up the list and its event listener, then asks for the first page.
 * requestPage maps the refresh code 0 to a counter reset, and fetchPage's callback sets the load
 * state and passes non-empty results to updateList. The page field links these steps: onLoadMore
 * increments it, onError rolls it back, and updateList uses it to decide whether to append or
 * rebuild. Tapping a row opens its url in BrowserActivity.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.view.main.next.a.InfoNewMultiImageAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.MarketNewsRequest;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯页面
 */
public class InfoListFragment2 extends BaseFragment {

    /**
     * Takes no arguments; the fragment needs nothing from a Bundle.
     */
    public static InfoListFragment2 newInstance() {
        InfoListFragment2 fragment = new InfoListFragment2();
        return fragment;
    }

    /**
     * Page counter shared by the list listener, the error handler and updateList; values above 1
     * mean the next result is appended.
     */
    private int page = 1;
    private CustomRecyclerView recyclerView;

    /**
     * Items the adapter shows; a first-page result swaps in the received list object.
     */
    private List<InfoNew> infoList = new ArrayList<>();

    private InfoNewMultiImageAdapter adapter;

    private MarketNewsRequest request;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.audit_info_new;
    }

    @Override
    public int getContentViewId() {
        return R.id.fl_container;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        request = new MarketNewsRequest();
        initView();
        // Requesting 0 resets the counter and loads page 1.
        requestPage(0);
    }

    private void initView() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        // The spacing is applied through CustomRecyclerView before the adapter is attached.
        recyclerView.setItemSpace(5, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        adapter = new InfoNewMultiImageAdapter(activity, infoList);
        recyclerView.setAdapter(adapter, linearLayoutManager);
        recyclerView.setListener(new CustomRecyclerView.OnListEventListener() {
            @Override
            public void onRefresh() {
                requestPage(0);
            }

            @Override
            public void onLoadMore() {
                // The increment happens before the fetch; a failure undoes it in onError.
                page++;
                requestPage(page);
            }

            @Override
            public void onItemClick(int i) {
                // The index is resolved against the current infoList field, which updateList may
                // have replaced.
                BrowserActivity.open(activity,infoList.get(i).url);
            }
        });

    }


    /**
     * Because the parameter hides the field, only the 0 branch writes the field; any other value
     * must already be stored in the field by the caller.
     */
    private void requestPage(int page) {
        if (page == 0) {
            this.page = 1;
            fetchPage(1);
        } else {
            fetchPage(page);
        }
    }


    private void fetchPage(int page) {
        // setLoadState receives 0 when the request starts, 1 on success and 2 on failure.
        request.loadNews(page, 2, new MarketNewsRequest.NewsCallback() {
            @Override
            public void onStart() {
                recyclerView.setLoadState(0);
            }

            @Override
            public void onSuccess(List<InfoNew> infoList) {
                // InfoListFragment2.this.infoList is the list on screen, and the bare infoList is
                // the response; the empty view is used only when both are empty and the response
                // is not null.
                if (InfoListFragment2.this.infoList.size() == 0 && infoList != null && infoList.size() == 0) {
                    showNoData();
                } else {
                    showSuccess();
                }
                // Empty or null results change nothing, so a load-more that brings no rows keeps
                // the raised page number.
                if (infoList == null || infoList.size() == 0) {
                } else {
                    updateList(infoList);
                }

                recyclerView.setLoadState(1);
            }

            @Override
            public void onError(String msg) {
                // The captured argument, not the field, is tested: a failed page 2 returns the
                // field to 1, and a failed refresh of page 1 leaves it unchanged.
                if (page > 1) {
                    InfoListFragment2.this.page--;
                }
                recyclerView.setLoadState(2);
            }
        });
    }


    private void updateList(List<InfoNew> data) {
        // Example: 20 rows shown plus 10 received notifies an insertion of 10 rows at position 20.
        if (page > 1) {
            int positionStart = infoList.size();
            infoList.addAll(data);
            int afterSize = infoList.size();
            adapter.notifyItemRangeInserted(positionStart, afterSize - positionStart);

        } else {
            // On page 1, a fresh adapter and layout manager are built over the new list, and the
            // same listener behaviour is set again.
            infoList = data;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            adapter = new InfoNewMultiImageAdapter(activity, infoList);
            recyclerView.setAdapter(adapter, linearLayoutManager);
            recyclerView.setListener(new CustomRecyclerView.OnListEventListener() {
                @Override
                public void onRefresh() {
                    requestPage(0);
                }

                @Override
                public void onLoadMore() {
                    page++;
                    requestPage(page);
                }

                @Override
                public void onItemClick(int i) {
                    BrowserActivity.open(activity,infoList.get(i).url);
                }
            });

        }
    }
}
