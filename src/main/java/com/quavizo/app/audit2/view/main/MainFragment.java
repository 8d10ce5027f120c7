/*
 * Shows the home feed: a header item first, then community posts fetched page by page through the
 * view model. The feed loads on first view, on pull-to-refresh and on retry, and each of these
 * resets to page 1. Load-more requests the next page. pageIndex holds the page in flight; a failed
 * or rejected request steps it back, and -1 marks that no more pages exist. Page 1 replaces the
 * list; later pages append to it.
 */
package com.quavizo.app.audit2.view.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.sub.adapter.SubCommunityAdapter;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit.sub.viewmodel.SubViewModel;
import com.quavizo.app.audit2.data.main.Audit2MainVo;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.audit2.view.main.header.MainHeaderAdapter;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

/**
 * 主页
 */
public class MainFragment extends BaseRecyclerFragment<SubViewModel> {
    @Override
    protected ItemAdapter createAdapter() {
        // Maps each item class to its binder and attaches this fragment to the adapter under the
        // tag_fragment key.
        return new ItemAdapter.Builder<>()
                //头部
                .register(Audit2MainVo.class, new MainHeaderAdapter(_mActivity))
                .register(SubCommunityDataVo.DataBean.class, new SubCommunityAdapter(_mActivity))
                //空数据
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))

                .build().putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    private int pageIndex = 1;
    private int pageSize = 12;
    private String sortOrder = "newest";

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Passes false as the second argument when hosted by Audit2MainActivity; the title bar is
        // then hidden on the next line.
        initTitleBar("", !(_mActivity instanceof Audit2MainActivity));
        setTitleBarVisibility(View.GONE);

        refreshData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    @Override
    protected void onRetry() {
        super.onRetry();

        refreshData();
    }


    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative pageIndex means an empty later page was already seen, so load-more stops
        // until a refresh resets it.
        if (pageIndex < 0) {
            return;
        }
        // The page number advances before the request; onFailure and the non-OK branch roll it
        // back.
        int page = pageIndex + 1;
        pageIndex = page;
        loadPage();
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    private void refreshData() {
        pageIndex = 1;
        loadPage();

    }

    /**
     * All three entry points funnel into this method, which requests pageIndex with the fixed page
     * size of 12 and the "newest" sort order.
     */
    private void loadPage() {

        viewModel.loadCommunityPage(pageIndex, pageSize, sortOrder, new HttpCallback<SubCommunityDataVo>() {
            @Override
            public void onAfter() {
                // Whatever the outcome, the callback ends the loading state with showSuccess and
                // stopLoading here.
                super.onAfter();
                showSuccess();
                stopLoading();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Rolls back the page number so the next load-more asks for the same page again.
                // For example, if page 3 fails, pageIndex returns to 2 and the next load-more
                // requests page 3. Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(SubCommunityDataVo dataVo) {

                // A null response leaves the list and pageIndex unchanged.
                if (dataVo != null) {
                    if (dataVo.isStateOK()) {

                        if (dataVo.getData() == null || dataVo.getData().isEmpty()) {

                            // An empty first page still shows the header, followed by an
                            // empty-data placeholder.
                            if (pageIndex == 1) {
                                clearAndNotify();
                                addItem(new Audit2MainVo());

                                addItem(new EmptyDataVo(
                                        R.mipmap.img_empty_data_2
                                ));
                            } else {
                                // An empty later page ends paging, and the -1 blocks onLoadMore
                                // until a refresh.
                                pageIndex = -1;
                                setNoMore(true);
                            }
                            notifyAdapter();
                            return;
                        }

                        // Only page 1 clears the list and re-adds the header; later pages append
                        // after the existing posts.
                        if (pageIndex == 1) {
                            clearAndNotify();
                            addItem(new Audit2MainVo());
                        }
                        addItems(dataVo.getData());
                    } else {
                        // If the server rejects the request, the page number is stepped back as on
                        // failure, and the server's message is shown.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        ToastUtils.show(_mActivity, dataVo.getMsg());
                    }
                }
            }
        });
    }

}
