/*
 * Shows a paged list of integral records for the type passed in the arguments, with a fixed header
 * row of column titles. Initial load, retry and refresh all reset to page 1, and load-more
 * advances the page. The request callback handles the result: page 1 replaces the list, and null
 * data ends paging and, on page 1, shows an empty placeholder. A non-OK or missing result rolls
 * the page back. The adapter maps EmptyDataVo and IntegralDetailListVo.DataBean items to their
 * binders.
 */
package com.quavizo.app.core.view.integral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.community.integral.IntegralDetailListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.integral2.IntegralDetailAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.community.GameFootprintViewModel;

/**
 * Paged list of integral records of one type (1 income, 2 expense).
 */
public class IntegralDetailFragment extends BaseRecyclerFragment<GameFootprintViewModel> {

    /**
     * The type is stored under the key "type" and read back in initView. Without arguments it
     * stays 0.
     */
    public static IntegralDetailFragment newInstance(int type) {
        IntegralDetailFragment fragment = new IntegralDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int type;
    /**
     * Page numbers start at 1; page 1 is the one that replaces the list rather than appending to
     * it.
     */
    private int page = 1;
    /**
     * Twelve records are requested per page, and the same size is reported to the base class
     * through getPageSize.
     */
    private int pageSize = 12;

    @Override
    protected ItemAdapter createAdapter() {
        // The fragment is attached as an extra under tag_fragment so item binders can reach it.
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(IntegralDetailListVo.DataBean.class, new IntegralDetailAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        super.initView(savedInstanceState);
        initHeaderView();
    }

    private void initHeaderView() {
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_currency_header_view, null);
        TextView tv_tab_1 = view.findViewById(R.id.tv_tab_1);
        TextView tv_tab_2 = view.findViewById(R.id.tv_tab_2);
        TextView tv_tab_3 = view.findViewById(R.id.tv_tab_3);

        // The column titles are time, integral and remark.
        tv_tab_1.setText("时间");
        tv_tab_2.setText("积分");
        tv_tab_3.setText("备注");

        // The header was inflated without a parent, so it needs explicit params to fill the width.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(view);
    }

    @Override
    protected void initData() {
        super.initData();
        resetAndLoad();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        resetAndLoad();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetAndLoad();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is advanced before the request and rolled back in onAfter if the request
        // fails, so the next scroll asks for the same page again.
        page++;
        loadData();
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    private void resetAndLoad() {
        this.page = 1;
        loadData();
    }

    private void loadData() {
        if (viewModel != null) {
            viewModel.getIntegralDetailList(type, page, pageSize, new HttpCallback<IntegralDetailListVo>() {
                // This flag belongs to each request's own callback and is set only when the
                // response state is OK.
                private boolean loaded;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // For example, load-more moves the page from 2 to 3; if that request fails or
                    // returns a non-OK state, the page drops back to 2. An OK response with null
                    // data keeps page 3.
                    if (!loaded && page > 1) {
                        page--;
                    }
                    // Whatever path the result took, the view switches to its content state and
                    // the loading indicators stop.
                    showSuccess();
                    stopLoading();
                }

                @Override
                public void onSuccess(IntegralDetailListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            loaded = true;
                            if (data.getData() != null) {
                                // On page 1 the old rows are cleared so a refresh replaces the
                                // list instead of appending to it.
                                if (page == 1) {
                                    clearAndNotify();
                                }
                                addItems(data.getData());
                            } else {
                                // Null data on page 1 means there are no records at all, so a
                                // placeholder is shown; on later pages it only marks the end.
                                if (page == 1) {
                                    clearAndNotify();
                                    addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                }
                                setNoMore(true);
                                notifyAdapter();
                            }
                        } else {
                            // A non-OK state shows the server message and leaves loaded false, so
                            // onAfter rolls the page back.
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    public Object getEmptyModel() {
        return null;
    }
}
