/*
 * Shows a vertically scrolling, paged news list whose kind comes from the "type" argument. Refresh
 * resets to page 1 and rebuilds the adapter around the first page; load-more advances the page
 * counter and appends, and a failed request rolls the counter back. Tapping an item opens its url
 * in the in-app browser. The page field, the infoList field and the list callbacks share state, so
 * the counter must change before each request.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.view.main.next.a.InfoNewAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.MarketNewsRequest;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InfoListFragment extends BaseFragment {

    private InfoNewAdapter adapter;
    private MarketNewsRequest request;
    private CustomRecyclerView recyclerView;
    private List<InfoNew> infoList = new ArrayList<>();
    private int page = 1;
    /**
     * Read from arguments in initView; selects the item spacing, the adapter's layout and the kind
     * of news requested.
     */
    private int infoType = 0;


    /**
     * Stores the type under the "type" key, which initView reads back with a default of 0.
     */
    public static InfoListFragment newInstance(int infoType) {
        InfoListFragment fragment = new InfoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", infoType);
        fragment.setArguments(bundle);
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
        // The initial load is a refresh, so it fetches page 1.
        loadPage(0);
    }

    private void initView() {
        if (getArguments() != null) {
            // Without arguments the type keeps its default of 0.
            infoType = getArguments().getInt("type", 0);
        }
        recyclerView = (CustomRecyclerView) findView(R.id.recycler_view);
        // Type 1 gets a spacing of 5 between items; every other type gets 1.
        if (infoType == 1) {
            recyclerView.setItemSpace(5, false);
        } else {
            recyclerView.setItemSpace(1, false);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new InfoNewAdapter(infoType, context, infoList);
        recyclerView.setAdapter(adapter, layoutManager);
        recyclerView.setListener(new CustomRecyclerView.OnListEventListener() {
            @Override
            public void onRefresh() {
                loadPage(0);
            }

            @Override
            public void onLoadMore() {
                // The counter goes up before the request and is lowered again in onError if that
                // page fails.
                page++;
                loadPage(page);
            }

            @Override
            public void onItemClick(int adapterPosition) {
                // Uses the infoList field at tap time, which a page-1 load may have replaced.
                InfoNew infoNew = infoList.get(adapterPosition);
                BrowserActivity.open(context, infoNew.url);
            }
        });

    }

    /**
     * 0 means refresh: the field resets to 1 and page 1 is requested; any other value is requested
     * as given.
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
        // infoType is passed as the news kind, so each instance fetches a single kind.
        request.loadNews(page, infoType, new MarketNewsRequest.NewsCallback() {
            @Override
            public void onStart() {
                recyclerView.setLoadState(0);
            }

            @Override
            public void onSuccess(List<InfoNew> list) {
                // The empty view is shown only when no items exist yet and the server returned an
                // empty list; a null list still counts as success.
                if (infoList.size() == 0 && (list != null && list.size() == 0)) {
                    showNoData();
                } else {
                    showSuccess();
                }
                if (list != null && list.size() != 0) {
                    showInfoList(list);
                }
                recyclerView.setLoadState(1);
            }

            @Override
            public void onError(String error) {
                // Uses the captured request page, not the field: e.g. a failed page 4 sets the
                // field back to 3, so the next load-more asks for page 4 again.
                if (page > 1) {
                    InfoListFragment.this.page--;
                }
                recyclerView.setLoadState(2);
            }
        });
    }

    private void showInfoList(List<InfoNew> infoNewList) {
        // Appends when the counter is past 1: with 20 items shown and 10 returned,
        // notifyItemRangeInserted(20, 10) is sent. Otherwise the list, adapter and listener are
        // rebuilt for a fresh first page.
        if (page > 1) {
            int itemCount = infoList.size();
            infoList.addAll(infoNewList);
            int newItemCount = infoList.size();
            adapter.notifyItemRangeInserted(itemCount, newItemCount - itemCount);
        } else {
            // The field now holds the callback's list, which later appends will modify.
            infoList = infoNewList;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            adapter = new InfoNewAdapter(infoType, context, infoList);
            recyclerView.setAdapter(adapter, layoutManager);
            recyclerView.setListener(new CustomRecyclerView.OnListEventListener() {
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
            });
        }
    }

    @Override
    public int getContentViewId() {
        // Returns the id of the container this fragment uses for its content.
        return R.id.fl_container;
    }
}
