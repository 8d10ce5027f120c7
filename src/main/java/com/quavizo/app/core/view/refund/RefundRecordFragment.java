/*
 * Shows the user's refund records as a paged list, using the same view model as the refund screen.
 * A first load, a pull-to-refresh or a reload resets to page 1 and clears the rows once data
 * arrives. Load-more moves to the next page until a response without data marks the end by setting
 * the page index to -1. A first page without data shows an empty-data placeholder row instead.
 */
package com.quavizo.app.core.view.refund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.refund.RefundRecordListVo;
import com.quavizo.app.core.view.refund2.RefundRecordAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.rebate.RebateViewModel;

/**
 * Opened from the refund screen's detail button after the login check.
 */
public class RefundRecordFragment extends BaseRecyclerFragment<RebateViewModel> {

    /**
     * Next page to request, starting at 1. A value of -1 means no further pages exist.
     */
    private int pageIndex = 1;
    /**
     * Records requested per page. getPageSize also reports it to the base class.
     */
    private int pageSize = 12;

    /**
     * Registers a binder per row type: an empty-data placeholder and refund record rows.
     */
    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(RefundRecordListVo.DataBean.class, new RefundRecordAdapter(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /**
     * Adds the header before the first load, so it sits above the record rows.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("");
        setBackgroundColor2(ContextCompat.getColor(_mActivity, R.color.color_f6f6f6));
        initHeaderView();
        resetAndLoad();
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_header_refund_record, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(headerView);
    }

    /**
     * Reload and refresh both go back to page 1.
     */
    @Override
    protected void onReload() {
        super.onReload();
        resetAndLoad();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetAndLoad();
    }

    /**
     * Stops once pageIndex has been set to -1 after a page came back without data. Otherwise it
     * requests the next page.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (pageIndex < 0) {
            return;
        }
        ++pageIndex;
        loadRecords();
    }

    public Object getHeaderView() {
        return null;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }


    /**
     * Setting pageIndex to 1 also clears the -1 end marker, so load-more works again after a
     * refresh.
     */
    private void resetAndLoad() {
        pageIndex = 1;
        loadRecords();
    }

    /**
     * Requests the page in pageIndex. On page 1, existing rows are cleared only when the response
     * has data, so a failed refresh keeps the old list.
     */
    private void loadRecords() {
        if (viewModel != null) {
            viewModel.loadRebatePage(pageIndex,pageSize, new HttpCallback<RefundRecordListVo>() {
                // Runs after every request outcome, so the loading state always ends.
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    stopLoading();
                }

                @Override
                public void onSuccess(RefundRecordListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                // Page 1 replaces the list; later pages append.
                                if (pageIndex == 1) {
                                    clearAndNotify();
                                }
                                addItems(data.getData());
                            } else {
                                // A first page without data shows the placeholder row. A later
                                // page without data sets the end marker, and both cases turn off
                                // load-more.
                                if (pageIndex == 1) {
                                    addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    // no more pages to load
                                    pageIndex = -1;
                                }
                                setNoMore(true);
                                notifyAdapter();
                            }
                        } else {
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

}
