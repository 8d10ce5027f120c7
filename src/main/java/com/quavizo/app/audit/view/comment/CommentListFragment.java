/*
 * Shows a paged list of comments for the game id passed in the arguments, with like, detail and
 * reply actions and a button for writing a new comment. loadPage(0) empties the list and requests
 * page 1, and load-more requests later pages that are appended. The page counter is shared by
 * load-more, the failure rollback and appendComments. The list reloads from page 1 after a like
 * succeeds, on event code 30000, and when an opened fragment returns resultCode -1.
 */
package com.quavizo.app.audit.view.comment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.orhanobut.logger.Logger;
import com.douqugflsy.game.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.repository.CommentRepository;
import com.quavizo.app.audit.view.comment.adapter.CommentAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.ui.eventbus.EventMessage;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseFragment {
    private CustomRecyclerView recyclerView;
    private CommentRepository commentApi;
    private CommentAdapter adapter;
    private FloatingActionButton addButton;

    /**
     * Passed to the adapter; a first-page result replaces this reference and initViews builds a
     * new adapter around it.
     */
    private List<AuditComment> comments = new ArrayList<>();

    /**
     * Number of the last page requested; reset to 1 by a refresh and incremented by load-more.
     */
    private int page = 1;


    public static CommentListFragment newInstance() {
        return new CommentListFragment();
    }

    /**
     * Both values are stored, but initView reads only "gameid".
     */
    public static CommentListFragment newInstance(String gameid, String gamename) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle args = new Bundle();
        args.putString("gameid", gameid);
        args.putString("gamename", gamename);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.audit_info_new2;
    }

    @Override
    public int getContentViewId() {
        return R.id.fl_container;
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without arguments the repository gets an empty game id.
        commentApi = new CommentRepository(getArguments() == null ? "" : getArguments().getString("gameid", ""));

        initViews();

        loadPage(0);
    }

    private void initViews() {
        recyclerView = (CustomRecyclerView) findView(R.id.recycler_view);
        addButton = (FloatingActionButton) findView(com.library.R.id.add);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        // Detail and reply both open CommentDetailFragment2 with request code 10086;
        // onFragmentResult checks only the result code.
        adapter = new CommentAdapter(_mActivity, this.comments, new CommentAdapter.CommentActionListener() {
            @Override
            public void onLike(String commentId) {
                submitComment(commentId);
            }

            @Override
            public void onDetail(String id) {
                startFragmentForResult(CommentDetailFragment2.newInstance(id), 10086);
            }

            @Override
            public void onReply(String commentId) {
                startFragmentForResult(CommentDetailFragment2.newInstance(commentId), 10086);
            }
        });

        addButton.setOnClickListener(this::onAddClick);

        recyclerView.setup(adapter, linearLayoutManager);
        recyclerView.setListener(new CustomRecyclerView.OnListEventListener() {
            @Override
            public void onScrollStateChanged(int newState) {}

            @Override
            public void onRefresh() {
                loadPage(0);
            }

            @Override
            public void onLoadMore() {
                // The page counter advances before the request and is rolled back on failure,
                // so a failed load-more retries that page on the next attempt.
                page++;
                loadPage(page);
            }
        });
    }

    private void onAddClick(View view) {
        startFragmentForResult(SubmitCommentFragment.newInstance(), 0);
    }

    private void loadPage(int loadpage) {
        // 0 means refresh: the list is emptied, page is reset to 1 and page 1 is requested; any
        // other value is requested as given.
        if (loadpage == 0) {
            comments.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            requestComments(1);
        } else {
            requestComments(loadpage);
        }
    }

    private void requestComments(int loadpage) {
        this.commentApi.getCommentList(loadpage, new CommentRepository.LoadCallback() {
            @Override
            public void onFinish() {
                recyclerView.setLoadState(0);
            }

            @Override
            public void onSuccess(List<AuditComment> comments) {
                // No-data is shown only when the list was empty and the response is a non-null
                // empty list; a null response shows success.
                if (CommentListFragment.this.comments.size() == 0 && comments != null && comments.size() == 0) {
                    showNoData();
                } else {
                    showSuccess();
                }

                if (comments != null && comments.size() != 0) {
                    appendComments(comments);
                }
                recyclerView.setLoadState(1);
            }

            @Override
            public void onFailure(String error) {
                // The rollback applies only when this request is still the current load-more. If a
                // refresh has reset page to 1 meanwhile, page no longer equals loadpage and is
                // left unchanged.
                if (loadpage > 1 && page == loadpage) {
                    page--;
                }
                recyclerView.setLoadState(2);
            }
        });
    }


    /**
     * Later pages are appended and only the new range is announced; e.g. 20 rows plus 10 gives
     * notifyItemRangeInserted(20, 10). A first page replaces the list and rebuilds the adapter and
     * listener.
     */
    private void appendComments(List<AuditComment> comments) {
        if (page > 1) {
            int oldCount = this.comments.size();
            this.comments.addAll(comments);
            int newCount = this.comments.size();
            adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else {
            this.comments = comments;
            initViews();
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        handleEvent(event);
    }

    private void handleEvent(EventMessage event) {
        switch (event.getCode()) {
            // Any other code is ignored; this one reloads the list from page 1.
            case 30000:
                Logger.d("Audit用户重新登录了2");
                loadPage(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK; any request code with this result triggers a full
        // reload.
        if (resultCode == -1) {
            loadPage(0);
        }
    }

    /**
     * Requires login; a successful like reloads the whole list from page 1, while a failure only
     * shows the error.
     */
    private void submitComment(String commendId) {
        if (checkLogin()) {
            this.commentApi.likeComment(commendId, new CommentRepository.ActionCallback() {
                @Override
                public void onSuccess() {
                    loadPage(0);
                }

                @Override
                public void onFinish() {}

                @Override
                public void onFailure(String error) {
                    ToastUtils.showError(error);
                }
            });
        }
    }

}
