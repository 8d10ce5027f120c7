/*
 * Shows one paged list of activity entries, where the int type argument decides the row binder,
 * the request used and the title text. Loading starts in initData and is repeated from page 1 by
 * reload, refresh and retry, while load-more advances pageNum. Both request callbacks end in
 * handleResponse, which replaces or appends rows or shows an empty placeholder. type and pageNum
 * are the state that every load step reads.
 */
package com.quavizo.app.core.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.activityitem.ActivityImageAdapter;
import com.quavizo.app.core.view.activityitem.ActivityNewAdapter;
import com.quavizo.app.core.view.activityitem.AnnouncementAdapter;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.activity.ActivityViewModel;

public class ActivityListFragment extends BaseRecyclerFragment<ActivityViewModel> {

    private int type;

    /**
     * Types 1 and 3 fetch through getActivityList and type 2 through getAnnouncementList. Any
     * other value, such as the default 0 when no arguments exist, gives a list that never requests
     * data.
     */
    public static ActivityListFragment newInstance(int type) {
        ActivityListFragment fragment = new ActivityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getEventKey() {
        return AppConstants.EVENT_KEY_ACTIVITY_LIST;
    }

    @Override
    protected String getTitle() {
        // The title is the type number as text, so type 2 gives "2".
        return String.valueOf(type);
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Type 1 uses ActivityImageAdapter, type 2 uses AnnouncementAdapter, and every other
        // value, 3 included, uses ActivityNewAdapter. Placeholder rows always use EmptyDataBinder.
        LayoutItemBinder adapter;
        if (type == 1) {
            adapter = new ActivityImageAdapter(_mActivity);
        } else if (type == 2) {
            adapter = new AnnouncementAdapter(_mActivity);
        } else {
            adapter = new ActivityNewAdapter(_mActivity);
        }
        return new ItemAdapter.Builder<>()
                .register(ActivityInfoListVo.DataBean.class, adapter)
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build().putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // type is read before super.onCreate, so it already holds the argument value instead of 0
        // for every later step.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        super.onCreate(savedInstanceState);
        setOnItemClickListener((view, position, data) -> this.onItemClick(view, position, data));
    }

    /**
     * Only activity entries open their URL in the browser; placeholders and null data are ignored.
     */
    private void onItemClick(View view, int position, Object data) {
        if (data != null) {
            if (data instanceof ActivityInfoListVo.DataBean) {
                ActivityInfoListVo.DataBean item = (ActivityInfoListVo.DataBean) data;
                BrowserActivity.open(_mActivity, item.getUrl());
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        loadFirstPage();
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadFirstPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadFirstPage();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadNextPage();
    }

    /**
     * pageNum is the page last requested; pageSize 12 is sent with every request and also returned
     * by getPageSize.
     */
    private int pageNum = 1;
    private int pageSize = 12;

    @Override
    public int getPageSize() {
        return pageSize;
    }

    private void loadFirstPage() {
        // Nothing is loaded while viewModel is null.
        if (viewModel != null) {
            pageNum = 1;
            if (type == 1 || type == 3) {
                requestList();
            } else if (type == 2) {
                requestListAlt();
            }
        }
    }

    private void loadNextPage() {
        if (viewModel != null) {
            // pageNum is incremented before sending, so the first load-more after page 1 requests
            // page 2.
            pageNum++;
            if (type == 1 || type == 3) {
                requestList();
            } else if (type == 2) {
                requestListAlt();
            }
        }
    }

    private void requestList() {
        viewModel.getActivityList(type, pageNum, pageSize, new HttpCallback<ActivityInfoListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                stopLoading();
            }

            @Override
            public void onSuccess(ActivityInfoListVo data) {
                handleResponse(data);
            }
        });
    }

    private void requestListAlt() {
        viewModel.getAnnouncementList(type, pageNum, pageSize, new HttpCallback<ActivityInfoListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                stopLoading();
            }

            @Override
            public void onSuccess(ActivityInfoListVo data) {
                handleResponse(data);
            }
        });
    }

    /**
     * This handles responses like the tab-based list does, except that entries are added as
     * returned without their type being set.
     */
    private void handleResponse(ActivityInfoListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() != null && !data.getData().isEmpty()) {
                    if (pageNum == 1) {
                        clearAndNotify();
                    }
                    addItems(data.getData());
                } else {
                    if (pageNum == 1) {
                        clearAndNotify();
                        addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    } else {
                        pageNum = -1;
                    }
                    setNoMore(true);
                }
            } else {
                ToastUtils.show(_mActivity, data.getMsg());
            }
        }
    }
}
