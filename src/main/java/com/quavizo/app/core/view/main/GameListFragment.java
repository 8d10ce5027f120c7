/*
 * Shows a paged list of games for a filter map supplied by the host, using one of two view-model
 * queries. loadWithFilter uses the plain list query and renames genre_id to genre_ids, while
 * searchWithFilter uses the search query and passes the filter keys unchanged. Either entry point
 * resets to page 1 and remembers the filter, listener and query kind, so onLoadMore can fetch
 * later pages the same way as the user scrolls. The page field also holds the paging state: it
 * goes up on each load-more, goes back when a load-more fails, and becomes -1 once a short or
 * empty page ends the list.
 */
package com.quavizo.app.core.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.item.GameNormalAdapter;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameDetailViewModel;

import java.util.Map;
import java.util.TreeMap;

public class GameListFragment extends BaseRecyclerFragment<GameDetailViewModel> {

    /**
     * The last filter given to loadWithFilter or searchWithFilter; every later page of the same
     * query reuses it unchanged.
     */
    Map<String, String> filterParams;

    private PageLoadListener listener;

    /**
     * The page to request next, starting at 1; -1 marks the end of the list and stops onLoadMore.
     */
    private int page = 1;
    /**
     * Sent as pagecount, returned by getPageSize, and used to spot the last page: a reply with
     * fewer than 12 items ends paging.
     */
    private int pageSize24 = 12;
    /**
     * Chooses which query onLoadMore repeats: true for the search query, false for the plain list
     * query.
     */
    private boolean useAltQuery = false;


    @Override
    protected ItemAdapter createAdapter() {
        // The parent fragment and this fragment are attached under two separate tags, so row
        // binders can reach either one.
        return new ItemAdapter.Builder()
                .register(GameInfoVo.class, new GameNormalAdapter(_mActivity, 80))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, getParentFragment())
                .putExtra(R.id.tag_sub_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Starts without the loading view; the first-page request turns it on in onBefore and off
        // in onAfter.
        hideLoading();
        LinearLayout content_layout = (LinearLayout) findViewById(R.id.content_layout);
        content_layout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        content_layout.setClipToPadding(false);
        // Only load-more scrolling is enabled; a new first page comes only through the two filter
        // methods.
        setPullRefreshEnabled(false);
        setLoadingMoreEnabled(true);

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    onScrollChanged(recyclerView, dx, dy);

                    // A dy of 0 calls neither direction hook.
                    if (dy > 0) {
                        //向下滚动
                        onScrollDown();
                    }

                    if (dy < 0) {
                        //向上滚动
                        onScrollUp();
                    }
                }
            });
        }


    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // After the last page, page is -1, so further scrolling sends no request.
        if (page < 0) {
            return;
        }
        // The page goes up before the request is sent; if it fails, the callback's onAfter brings
        // it back down. A failed page 3, for example, leaves page at 2, so the next scroll asks
        // for 3 again.
        page++;
        // Repeats whichever query the last load or search call chose, with the listener that call
        // passed in.
        if (useAltQuery) {
            requestSearchList(listener);
        } else {
            requestList(listener);
        }
    }

    @Override
    public int getPageSize() {
        return pageSize24;
    }

    public void loadWithFilter(Map<String, String> params, PageLoadListener listener) {
        this.filterParams = params;
        this.listener = listener;
        // A new filter always starts again from page 1, so the first reply also clears the old
        // rows.
        this.page = 1;
        this.useAltQuery = false;
        requestList(this.listener);
    }

    public void searchWithFilter(Map<String, String> params, PageLoadListener listener) {
        this.filterParams = params;
        this.listener = listener;
        this.page = 1;
        this.useAltQuery = true;
        requestSearchList(this.listener);
    }

    private void requestList(PageLoadListener listener) {
        if (viewModel == null) {
            return;
        }

        // TreeMap keeps the request parameters sorted by key.
        Map<String, String> params = new TreeMap<>();
        //筛选条件
        if (filterParams != null) {
            for (String key : filterParams.keySet()) {
                if ("genre_id".equals(key)) {
                    // The key is renamed for this query only: a filter genre_id of "5" is sent as
                    // genre_ids="5", while searchWithFilter sends genre_id unchanged.
                    params.put("genre_ids", filterParams.get(key));
                } else {
                    params.put(key, filterParams.get(key));
                }
            }
        }

        // Set after the filter is copied, so these three keys always override filter entries of
        // the same name.
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageSize24));

        params.put("list_type", "game_list");

        viewModel.loadGameList(params, new HttpCallback<GameListVo>() {
            // Set only on an OK reply, so that onAfter can tell whether this page was really
            // loaded.
            private boolean pageLoaded;

            @Override
            public void onAfter() {
                super.onAfter();
                // A load-more request that did not succeed steps the page back, so the next
                // attempt asks for the same page again.
                if (!pageLoaded && page > 1) {
                    page--;
                }
                if (listener != null) {
                    listener.onLoadFinished();
                }
                // Hides the first-page loading view and ends the load-more indicator, whatever
                // page this was.
                hideLoading();
                stopLoading();
            }

            @Override
            public void onBefore() {
                super.onBefore();
                // Only the first page covers the screen with a loading view; later pages do not.
                if (page == 1) {
                    showLoading();
                }
                if (listener != null) {
                    listener.onLoadStarted();
                }
            }

            @Override
            public void onSuccess(GameListVo gameListVo) {
                if (gameListVo != null) {
                    if (gameListVo.isStateOK()) {
                        pageLoaded = true;
                        if (gameListVo.getData() != null && !gameListVo.getData().isEmpty()) {
                            // A first page replaces the old rows; later pages add to them.
                            if (page == 1) {
                                clearAndNotify();
                            }
                            addItems(gameListVo.getData());
                            // With 12 per page, a reply of 7 items is the last page, so page
                            // becomes -1 and no-more is shown; a full page of 12 keeps paging
                            // open.
                            if (gameListVo.getData().size() < pageSize24) {
                                page = -1;
                                setNoMore(true);
                            }
                            notifyAdapter();
                        } else {
                            // An empty first page means no results and shows the empty-data
                            // picture; an empty later page only ends paging and keeps the rows
                            // already shown.
                            if (page == 1) {
                                clearAndNotify();
                                addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            }
                            page = -1;
                            setNoMore(true);
                            notifyAdapter();
                        }
                    } else {
                        // On a failed state onAfter steps the page back, so a retry asks for the
                        // same page.
                        ToastUtils.show(_mActivity, gameListVo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Follows the same paging and callback steps as requestList, but sends the filter keys
     * unchanged and goes through the search query.
     */
    private void requestSearchList(PageLoadListener listener) {
        if (viewModel == null) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        //筛选条件
        if (filterParams != null) {
            for (String key : filterParams.keySet()) {
                params.put(key, filterParams.get(key));
            }
        }

        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageSize24));

        params.put("list_type", "game_list");

        viewModel.searchGameList(params, new HttpCallback<GameListVo>() {
            private boolean pageLoaded;

            @Override
            public void onAfter() {
                super.onAfter();
                // As in requestList, a load-more that got no OK reply moves the page back for the
                // next attempt.
                if (!pageLoaded && page > 1) {
                    page--;
                }
                if (listener != null) {
                    listener.onLoadFinished();
                }
                hideLoading();
                stopLoading();
            }

            @Override
            public void onBefore() {
                super.onBefore();
                if (page == 1) {
                    showLoading();
                }
                if (listener != null) {
                    listener.onLoadStarted();
                }
            }

            @Override
            public void onSuccess(GameListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        pageLoaded = true;
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            if (page == 1) {
                                clearAndNotify();
                            }
                            addItems(data.getData());
                            if (data.getData().size() < pageSize24) {
                                page = -1;
                                setNoMore(true);
                            }
                            notifyAdapter();
                        } else {
                            if (page == 1) {
                                clearAndNotify();
                                addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            }
                            page = -1;
                            setNoMore(true);
                            notifyAdapter();
                        }
                    } else {
                        // The reply's error message is shown; pageLoaded stays false, so onAfter
                        // moves a load-more page back.
                        ToastUtils.show(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    /**
     * Lets the host follow each request: onLoadStarted is called from onBefore, and onLoadFinished
     * from onAfter once the page number has been settled.
     */
    public interface PageLoadListener {
        void onLoadStarted();

        void onLoadFinished();
    }
}
