/*
 * Shows a paged, two-column staggered grid of pictures titled from the "title" argument, with
 * pull-to-refresh, load-more and tap-to-open detail. Pages come from PageRequest.loadPicList, and
 * the page field tracks the last requested page, starting at 1 and reset to 1 on refresh. Results
 * for page 1 replace the list and rebuild the adapter, while later pages are appended and
 * announced as an inserted range. Taps pass the item at that position to
 * PicNavigator.openPicDetail.
 */
package com.quavizo.app.aprajna.view.gallery;

import android.os.Bundle;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.library.R;
import com.quavizo.app.aprajna.api.PageRequest;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PicListFragment extends BaseFragment {
    private PageRequest wallRepository;

    CustomRecyclerView contentView;
    private PicListAdapter adapter;
    /**
     * Shared by reference with the adapter. showPics either appends to this list or swaps in a new
     * list together with a new adapter, so the two never point at different lists.
     */
    private List<PicData> pics = new ArrayList<>();
    private int page = 1;

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return com.douqugflsy.game.R.layout.aop_fragment_block;
    }

    @Override
    public int getContentViewId() {
        return R.id.content;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initView();
        // Runs after initView, so the adapter and listener exist before the first response
        // arrives.
        loadPage(0);
    }

    private void initView() {
        contentView = (CustomRecyclerView) findViewById(R.id.content);

        wallRepository = new PageRequest();

        applyTitleArgument();

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With no item animator, inserted and resized items appear without animation.
        contentView.getRecyclerView().setItemAnimator(null);

        contentView.getRecyclerView().addItemDecoration(new CustomRecyclerView.GridSpaceDecoration(activity, 5));

        adapter = new PicListAdapter(activity, pics);
        contentView.setAdapter(adapter, layoutManager);

        contentView.setListener(new CustomRecyclerView.OnListEventListener() {
            @Override
            public void onRefresh() {
                loadPage(0);
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request; a failed load-more steps it back so
                // the same page is retried.
                page++;
                loadPage(page);
            }

            @Override
            public void onItemClick(int position) {
                PicNavigator.openPicDetail(PicListFragment.this, pics.get(position));
            }
        });
    }


    private void loadPage(int pageNum) {
        // 0 means refresh: page resets to 1 and page 1 is fetched. Any other number is fetched as
        // given.
        if (pageNum == 0) {
            page = 1;
            requestPics(page);
        } else {
            requestPics(pageNum);
        }
    }

    private void requestPics(int pageNum) {
        wallRepository.loadPicList(pageNum, new PageRequest.PicListCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<PicData> pics) {
                // The empty state shows only when nothing is listed yet and the response is an
                // empty, non-null list. An empty later page keeps the current items and shows
                // success.
                if (PicListFragment.this.pics.size() == 0 && pics != null && pics.size() == 0) {
                    showNoData();
                } else {
                    showSuccess();
                }

                // Null or empty results leave the list untouched, so a load-more that hits the end
                // leaves page one higher than the last page with items.
                if (pics != null && pics.size() != 0) {
                    showPics(pics);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Page 1 is never stepped back, so a failed first load or refresh stays on page 1.
                if (page > 1) {
                    page--;
                }
                showError();
            }
        });
    }

    private void showPics(List<PicData> pics) {
        // Relies on page being advanced before the request: page 3 arriving after page 2 is
        // appended, while page 1, from the first load or a refresh, replaces the list.
        if (page > 1) {
            int oldCount = this.pics.size();
            this.pics.addAll(pics);
            int newCount = this.pics.size();
            adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else {
            // The field now holds a different list, so a new adapter and a fresh listener are
            // attached. The listener reads this.pics at tap time, so it indexes the current list.
            this.pics = pics;
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            adapter = new PicListAdapter(activity, this.pics);
            contentView.setAdapter(adapter, layoutManager);

            contentView.setListener(new CustomRecyclerView.OnListEventListener() {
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
                public void onItemClick(int position) {
                    PicNavigator.openPicDetail(PicListFragment.this, PicListFragment.this.pics.get(position));
                }
            });
        }
    }


    private void applyTitleArgument() {
        Bundle data = getArguments();
        if (data != null) {
            setTitle(data.getString("title"));
        }
    }
}
