/*
 * Shows a paged list of points transfer records under a fixed header, 12 records per request. The
 * refresh, reload and retry callbacks reset the index to page 1, and load-more asks for the next
 * page. A single requestPage callback handles every response: page 1 replaces the list, later
 * pages append, and an empty page ends paging. pageIndex is shared state between these paths.
 */
package com.quavizo.app.core.view.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.transfer.TransferRecordListVo;
import com.quavizo.app.core.view.transfer.adapter.TransferRecordAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.transfer.TransferViewModel;

/**
 * 点数明细列表
 */
public class TransferRecordListFragment extends BaseRecyclerFragment<TransferViewModel> {

    /**
     * Pages are counted from 1, and -1 marks that the server has no more pages.
     */
    private int pageIndex = 1;
    private int pageSize = 12;

    @Override
    public String getTitle() {
        return AppConstants.TRANSFER_RECORD_LIST_PAGE;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Two row types are registered, the empty data placeholder and the record rows, and the
        // fragment is attached to the adapter under tag_fragment.
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(TransferRecordListVo.DataBean.class, new TransferRecordAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("点数明细");
        refreshData();
        addHeader();
    }

    private void addHeader() {
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_transfer_record_list_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(headerView);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        refreshData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    @Override
    protected void onReload() {
        super.onReload();
        refreshData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // After an empty later page has set the index to -1, load-more does nothing until a
        // refresh sets it back to 1.
        if (pageIndex < 0) return;
        loadNextPage();
    }

    private void refreshData() {
        if (viewModel != null) {
            pageIndex = 1;
            requestPage();
        }
    }

    private void loadNextPage() {
        if (viewModel != null) {
            // The index is advanced before the request is sent. A failed request moves the index
            // back, so the next load-more asks for the same page again.
            pageIndex++;
            requestPage();
        }
    }

    private void requestPage() {
        // The page is captured so that onFinish can tell whether pageIndex has been changed by
        // another request since this one began.
        final int requestedPage = pageIndex;
        viewModel.getTransferRecordList(pageIndex, pageSize, new HttpCallback<TransferRecordListVo>() {
            // This flag belongs to one callback instance and is set only when the server state is
            // OK, so a null body, a bad state or a failed call all count as failure.
            private boolean succeeded;

            @Override
            public void onFinish() {
                super.onFinish();
                // Example: page 3 fails while pageIndex is still 3, so it drops back to 2. If a
                // refresh has reset the index to 1 in the meantime, 1 is not 3 and nothing
                // changes. Page 1 is never rolled back.
                if (!succeeded && requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex--;
                }
                stopLoading();
            }

            @Override
            public void onSuccess(TransferRecordListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        succeeded = true;
                        // A null list and an empty list are handled alike.
                        if (data.getData() == null || data.getData().isEmpty()) {

                            // An empty first page swaps the list for the placeholder row, and an
                            // empty later page keeps the rows already shown while marking that
                            // paging has ended.
                            if (pageIndex == 1) {
                                clearAndNotify();
                                addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            } else {
                                pageIndex = -1;
                            }
                            setNoMore(true);
                        } else {
                            // Only page 1 clears the old rows, so that later pages add their
                            // records below the existing ones.
                            if (pageIndex == 1) {
                                clearAndNotify();
                            }
                            addItems(data.getData());
                        }
                    } else {
                        ToastUtils.showToast(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }
}
