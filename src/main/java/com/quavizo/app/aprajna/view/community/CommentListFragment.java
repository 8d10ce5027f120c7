/*
 * Shows a paged list of comments of one type in a CustomRecyclerView, loaded through
 * CommentRequest. initView reads the type, sets up the list and requests page 1. A refresh resets
 * paging and both lists before reloading, and load-more increments page until noMoreData is set.
 * comments mirrors the loaded data, so a tapped position can be mapped to a cid, which opens
 * CommentDetailFragment. firstPageRequested stops onLazyLoad from repeating the request that
 * initView already made.
 */
package com.quavizo.app.aprajna.view.community;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.douqugflsy.game.R;
import com.quavizo.app.aprajna.api.CommentRequest;
import com.quavizo.app.aprajna.view.reply.CommentListAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentListFragment extends BaseFragment {
    private CustomRecyclerView recyclerView;
    private CommentListAdapter adapter;
    private CommentRequest repository;
    /**
     * Backing list used for click lookups. The first page replaces it, and later pages are
     * appended to it.
     */
    private List<CommentInfoVo.DataBean> comments = new ArrayList<>();
    private int page = 1;
    private int type = 1;
    private boolean noMoreData = false;
    /**
     * Set in initView before the first request, so onLazyLoad does not send a second page-1
     * request.
     */
    private boolean firstPageRequested = false;

    public static CommentListFragment newInstance(int type) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        repository = new CommentRequest();
        if (getArguments() != null) {
            // Defaults to 1 when the argument is absent.
            type = getArguments().getInt("type", 1);
        }
        setupRecyclerView();
        firstPageRequested = true;
        loadData();
    }

    private void setupRecyclerView() {
        recyclerView = (CustomRecyclerView) findView(R.id.recycler_view);
        adapter = new CommentListAdapter(type);
        recyclerView.setup(adapter, new LinearLayoutManager(activity));
        recyclerView.setListener(new CustomRecyclerView.OnListEventListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the end flag, the page and both lists before it requests page
                // 1.
                noMoreData = false;
                page = 1;
                comments.clear();
                adapter.clearItems();
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Once an empty page has set noMoreData, load-more does nothing until the next
                // refresh.
                if (!noMoreData) {
                    page++;
                    loadData();
                }
            }

            @Override
            public void onItemClick(int position) {
                // Indexes comments by adapter position, so comments must stay in the same order as
                // the adapter rows.
                int cid = comments.get(position).getCid();
                CommentDetailFragment commentFragment = CommentDetailFragment.newInstance(String.valueOf(cid));
                startFragment(commentFragment);
            }
        });
    }

    private void loadData() {
        repository.loadComments(page, new CommentRequest.CommentCallback() {
            @Override
            public void onSuccess(UserCommentInfoVo.DataBean data) {
                hideLoading();
                
                // An empty comments list means this is the first page. No data there shows the
                // no-data state, otherwise the returned list is adopted. On later pages, no data
                // sets noMoreData and data is appended.
                if (comments.size() == 0) {
                    if (data == null || data.getList() == null || data.getList().size() <= 0) {
                        showNoData();
                    } else {
                        comments = data.getList();
                    }
                } else {
                    if (data == null || data.getList() == null || data.getList().size() <= 0) {
                        noMoreData = true;
                    } else {
                        comments.addAll(data.getList());
                    }
                }

                if (data != null) {
                    // The adapter receives only the list from this response, followed by
                    // setLoadState(1).
                    adapter.setItems(data.getList());
                    recyclerView.setLoadState(1);
                }
            }

            @Override
            public void onError(String message) {
                // Dismiss any loading indicators
                hideLoading();
                // Rolls the page back, so the next load-more asks for the failed page again.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showError(message);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Data is also requested from initView, so lazy loading only requests it if that has not happened.
        if (!firstPageRequested) {
            firstPageRequested = true;
            loadData();
        }
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_list;
    }

    @Override
    public int getContentViewId() {
        return R.id.recycler_view;
    }
}
