/*
 * Shows a paged list of news entries under a title bar. Refresh resets the page to 1 and load-more
 * moves it forward; both then call loadNews. loadNews asks the view model for that page and hands
 * an OK result to the base list's handleListData. The loading indicator is stopped in onAfter,
 * whatever the response was.
 */
package com.quavizo.app.audit.view.notice;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.view.main.AuditListFragment;
import com.quavizo.app.audit.view.main.adapter.InformationAdapter;
import com.quavizo.app.audit.viewmodel.task.TaskViewModel;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;

import com.douqugflsy.game.R;

/**
 * 资讯列表（推荐页"查看更多"、菜单 api_flag）
 */
public class AuditNoticeFragment extends AuditListFragment<TaskViewModel> {

    /**
     * A 1-based page counter; after a refresh and two load-mores it is 3.
     */
    private int page = 1;

    @Override
    protected ItemAdapter createAdapter() {
        // Only InformationVo rows are registered, and the adapter is given this fragment under
        // R.id.tag_fragment.
        return new ItemAdapter.Builder<>()
                .register(InformationVo.class, new InformationAdapter(_mActivity))
                .build().putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar("资讯");
        // The content view is shown before the first refresh starts.
        showSuccess();
        startRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The counter is reset before the request, so a refresh always asks for page 1.
        page = 1;
        loadNews();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The counter is advanced before the request, e.g. from page 2 a load-more asks for page
        // 3.
        page++;
        loadNews();
    }

    private void loadNews() {
        // Without a view model nothing is requested.
        if (viewModel == null) {
            return;
        }
        viewModel.fetchTasks(page, getPageSize(), new HttpCallback<InformationListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the pull-to-refresh or load-more indicator once the request has finished.
                stopLoading();
            }

            @Override
            public void onSuccess(InformationListVo data) {
                // A null response leaves the list as it was.
                if (data == null) {
                    return;
                }
                // A non-OK state shows the server's message as an error toast and leaves the list
                // unchanged.
                if (data.isStateOK()) {
                    handleListData(data.getData());
                } else {
                    ToastUtils.error(_mActivity, data.getMsg());
                }
            }
        });
    }
}
