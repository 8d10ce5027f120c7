/*
 * Shows a paged home feed that may start with a banner row. Refresh, reload and first display go
 * through resetToFirstPage, which sets pageIndex to 1, while onLoadMore advances it. loadHomeData
 * asks SubViewModel.loadHomePage for that page. Page 1 rebuilds the list, later pages append, and
 * a pageIndex of -1 marks the end so further load-more calls do nothing.
 */
package com.quavizo.app.audit.sub;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.sub.adapter.SubHomeAdapter;
import com.quavizo.app.audit.sub.adapter.SubHomeBannerAdapter;
import com.quavizo.app.audit.sub.modle.SubHomeBannerVo;
import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.audit.sub.viewmodel.SubViewModel;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

public class SubHomeFragment extends BaseRecyclerFragment<SubViewModel> {

    /**
     * Page to request next. It becomes -1 after an empty later page and stays there until
     * resetToFirstPage sets it back to 1.
     */
    private int pageIndex = 1;
    private int pageSize6 = 12;


    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    public Object getEventKey() {
        return null;
    }


    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder<>()
                .register(SubHomeBannerVo.class,new SubHomeBannerAdapter(_mActivity))
                .register(SubHomeData.DataBean.class,new SubHomeAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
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
        initTitleBar("", !(_mActivity instanceof Audit2MainActivity));
        resetToFirstPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetToFirstPage();
    }

    @Override
    protected void onReload() {
        super.onReload();
        resetToFirstPage();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Once the end was reached, only a refresh or reload starts paging again.
        if (pageIndex < 0) {
            return;
        }
        pageIndex++;
        loadHomeData();
    }

    @Override
    public int getPageSize() {
        return pageSize6;
    }


    private void resetToFirstPage() {
        pageIndex = 1;
        loadHomeData();
    }

    private void loadHomeData(){
        if (viewModel == null) {
            return;
        }
        viewModel.loadHomePage(pageIndex,pageSize6,new HttpCallback<SubHomeData>() {
            @Override
            public void onFinish() {
                // Indicators are cleared here and not in onSuccess, whose early returns would
                // otherwise skip it.
                super.onFinish();
                hideLoading();
                stopLoading();
            }

            @Override
            public void onSuccess(SubHomeData data) {
                if (data == null) {
                    return;
                }
                if (data.isStateOK()) {
                    // An OK reply whose data is null leaves the list as it is.
                    if (data.getData() != null) {
                        // Page 1 clears the list and then adds the banner list as one
                        // SubHomeBannerVo first row when it is non-empty, followed by the feed
                        // items or a default empty placeholder. Example: 3 banners and 12 items
                        // give 13 rows. An empty page 1 does not set the no-more state.
                        if (pageIndex == 1) {
                            clearAndNotify();
                            if (data.getData().getBanner() != null && !data.getData().getBanner().isEmpty()) {
                                SubHomeBannerVo subHomeBannerVo = new SubHomeBannerVo();
                                subHomeBannerVo.setData(data.getData().getBanner());
                                addItem(subHomeBannerVo);
                            }
                            if (data.getData().getData() != null && !data.getData().getData().isEmpty()) {
                                addItems(data.getData().getData());
                            } else {
                                addItem(new EmptyDataVo());
                            }
                            notifyAdapter();
                        }else {
                            // Later pages only append and never re-add the banner. An empty page
                            // sets the no-more state and pageIndex to -1, so with 12 per page, a
                            // page of 0 items after page 2 ends paging.
                            if (data.getData().getData() != null && !data.getData().getData().isEmpty()) {
                                addItems(data.getData().getData());
                            } else {
                                setNoMore(true);
                                pageIndex = -1;
                            }
                            notifyAdapter();
                        }
                    }
                }else {
                    // A non-OK state shows the server message and keeps the current rows.
                    ToastUtils.show(_mActivity, data.getMsg());
                }
            }
        });
    }
}
