/*
 * Shows news items from MarketNewsRequest in a two-column staggered grid with pull-to-refresh and
 * load-more paging. initView builds the grid and wires its list events, then requests page 1.
 * requestPage turns the refresh code 0 into a counter reset, and fetchPage's callback drives the
 * load state and passes non-empty results to updateList. The page field is shared by all of these:
 * onLoadMore raises it before requesting, onError lowers it again, and updateList reads it to
 * choose between appending and replacing. Tapping an item opens its url in BrowserActivity.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.view.main.next.a.InfoNewImageAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.MarketNewsRequest;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InfoGridFragment2 extends BaseFragment {


    /**
     * Number of the page most recently requested; updateList treats any value above 1 as append
     * mode.
     */
    private int page = 1;
    private CustomRecyclerView recyclerView;

    /**
     * Backing list for the adapter; a page-1 result replaces this reference with the received list
     * instead of copying into it.
     */
    private List<InfoNew> infoList = new ArrayList<>();

    private InfoNewImageAdapter adapter;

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

        // 0 is the refresh code, which resets page to 1 and fetches page 1.
        requestPage(0);
    }


    private void initView() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With no item animator, inserted and replaced items appear without animation.
        recyclerView.getRecyclerView().setItemAnimator(null);
        recyclerView.getRecyclerView().addItemDecoration(new CustomRecyclerView.GridSpaceDecoration(activity, 5));
        adapter = new InfoNewImageAdapter(activity, infoList);
        recyclerView.setAdapter(adapter, staggeredGridLayoutManager);
        recyclerView.setListener(new CustomRecyclerView.OnListEventListener() {
            @Override
            public void onRefresh() {
                requestPage(0);
            }

            @Override
            public void onLoadMore() {
                // The counter is raised before the request, so after page 3 the next load-more
                // asks for 4; onError undoes the step if the fetch fails.
                page++;
                requestPage(page);
            }

            @Override
            public void onItemClick(int i) {
                // Reads the infoList field at click time, so the index matches whatever list
                // updateList last installed.
                BrowserActivity.open(activity,infoList.get(i).url);
            }
        });

    }


    /**
     * The parameter shadows the field: 0 resets the field to 1 and fetches 1, and any other value
     * is fetched as is without touching the field, so callers must set the field first, as
     * onLoadMore does.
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
        // The callback reports progress through setLoadState: 0 on start, 1 after success, 2 on
        // error.
        request.loadNews(page, 2, new MarketNewsRequest.NewsCallback() {
            @Override
            public void onStart() {
                recyclerView.setLoadState(0);
            }

            @Override
            public void onSuccess(List<InfoNew> infoList) {
                // The callback parameter shadows the field, so the qualified name reads the list
                // already shown; the no-data view appears only when nothing is shown and the
                // response is an empty non-null list, while a null response still reaches
                // showSuccess.
                if (InfoGridFragment2.this.infoList.size() == 0 && infoList != null && infoList.size() == 0) {
                    showNoData();
                } else {
                    showSuccess();
                }
                // A null or empty response leaves the list as it is, and page keeps any value
                // onLoadMore already raised it to.
                if (infoList == null || infoList.size() == 0) {
                } else {
                    updateList(infoList);
                }

                recyclerView.setLoadState(1);
            }

            @Override
            public void onError(String msg) {
                // Here page is the fetchPage argument captured by the callback, not the field: a
                // failed page 3 moves the field from 3 back to 2 so the next load-more asks for 3
                // again, while a failed page 1 leaves it at 1.
                if (page > 1) {
                    InfoGridFragment2.this.page--;
                }
                recyclerView.setLoadState(2);
            }
        });
    }


    private void updateList(List<InfoNew> data) {
        // Append case: with 10 items shown and 8 received, positionStart is 10 and the range
        // notified is 8 items long.
        if (page > 1) {
            int positionStart = infoList.size();
            infoList.addAll(data);
            int afterSize = infoList.size();
            adapter.notifyItemRangeInserted(positionStart, afterSize - positionStart);

        } else {
            // For page 1, a new layout manager, adapter and listener are installed around the
            // received list; the listener behaves like the one set in initView.
            infoList = data;
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            adapter = new InfoNewImageAdapter(activity, infoList);
            recyclerView.setAdapter(adapter, staggeredGridLayoutManager);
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
