/*
 * Shows a paged RecyclerView list of activity entries, with a two-tab header whose selected tab
 * decides which view-model call fetches the data. initView reads the title argument, builds the
 * header and selects the second tab, which resets paging and loads page 1. Refresh and retry
 * reload page 1 and load-more advances pageNum. Both request callbacks end in handleResponse,
 * which replaces or appends rows or shows an empty placeholder. tabType and pageNum are the state
 * that every load step reads.
 */
package com.quavizo.app.core.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.activityitem.MainActivityAdapter;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.activity.ActivityViewModel;

public class ActivityFilterFragment extends BaseRecyclerFragment<ActivityViewModel> {

    TextView firstTab;
    TextView secondTab;

    private String title;

    /**
     * The title goes through the fragment arguments and initView reads it back; a null or empty
     * title means no title is set and hasStatusBar returns false.
     */
    public static ActivityFilterFragment newInstance(String title) {
        ActivityFilterFragment fragment = new ActivityFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tab选中状态，1->left，2->right
     */
    private int tabType;

    @Override
    protected ItemAdapter createAdapter() {
        // Activity entries bind through MainActivityAdapter and the empty-result placeholder
        // through EmptyDataBinder, both in one adapter that also carries this fragment under
        // tag_fragment.
        return new ItemAdapter.Builder<>()
                .register(ActivityInfoListVo.DataBean.class, new MainActivityAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build().putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected boolean hasStatusBar() {
        // A status bar is requested only when a non-empty title was passed in.
        return !TextUtils.isEmpty(title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title is read before super.initView, so it is already set when setTitle runs below
        // and whenever hasStatusBar is checked after this point.
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        super.initView(savedInstanceState);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // A positive dy (content moving up) calls onScrolledUp and a negative dy calls
        // onScrolledDown; a dy of 0 calls neither.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onItemClick(recyclerView, dx, dy);
                if (dy > 0) {
                    //向上滑动
                    onScrolledUp();
                }
                if (dy < 0) {
                    //向下滑动
                    onScrolledDown();
                }
            }
        });


        // Building the header also starts the first load through selectSecondTab. If
        // fixedTopLayout is null, no tab is ever selected, tabType stays 0 and refresh, retry and
        // load-more send no request.
        setupHeaderButtons();
        setOnItemClickListener((view, position, data) -> this.onItemClick(view, position, data));
        showSuccess();
    }

    /**
     * Only activity entries open the browser with their URL; placeholder rows and null data are
     * ignored.
     */
    private void onItemClick(View view, int position, Object data) {
        if (data != null) {
            if (data instanceof ActivityInfoListVo.DataBean) {
                ActivityInfoListVo.DataBean item = (ActivityInfoListVo.DataBean) data;
                BrowserActivity.open(_mActivity, item.getUrl());
            }
        }
    }

    private void setupHeaderButtons() {
        if (fixedTopLayout != null) {
            LinearLayout rootLl = new LinearLayout(_mActivity);
            // Sizes are dp values scaled by density, so at density 2 each tab is 156 by 56 pixels.
            int buttonWidth = (int) (density * 78f);
            int buttonHeight = (int) (density * 28f);

            {
                firstTab = new TextView(_mActivity);
                firstTab.setTextSize(13);
                firstTab.setGravity(Gravity.CENTER);
                firstTab.setText("");

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                // Only the first tab has a left margin. The row therefore starts 14 dp in, and
                // each tab's 10 dp right margin spaces them apart.
                lp.leftMargin = (int) (density * 14);
                lp.topMargin = (int) (density * 14);
                lp.bottomMargin = (int) (density * 6);
                lp.rightMargin = (int) (density * 10);

                rootLl.addView(firstTab, lp);
                firstTab.setOnClickListener(this::onFirstTabClick);
            }

            {
                secondTab = new TextView(_mActivity);
                secondTab.setTextSize(13);
                secondTab.setGravity(Gravity.CENTER);
                secondTab.setText("");

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                lp.topMargin = (int) (density * 14);
                lp.bottomMargin = (int) (density * 6);
                lp.rightMargin = (int) (density * 10);

                rootLl.addView(secondTab, lp);
                secondTab.setOnClickListener(this::onSecondTabClick);
            }

            fixedTopLayout.addView(rootLl, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // The tab row is built and wired, but the header is hidden with GONE; the tabs keep
            // their listeners and state.
            fixedTopLayout.setVisibility(View.GONE);
            // The second tab is the default selection, and selecting it starts the initial
            // request.
            selectSecondTab();
        }
    }

    private void onFirstTabClick(View view) {
        selectFirstTab();
    }

    private void onSecondTabClick(View view) {
        selectSecondTab();
    }

    /**
     * Both tabs are reset to the default look before this one is highlighted, so only one tab is
     * highlighted at a time. Switching tabs also restarts at page 1, and the old rows are cleared
     * when the new first page arrives with data or comes back empty.
     */
    private void selectFirstTab() {
        //左按钮
        resetTabs();
        if (firstTab != null) {
            firstTab.setBackgroundResource(R.drawable.ts_shape_0052fe_small_radius);
            firstTab.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
        }
        // tabType 1 sends loads to getActivityList.
        tabType = 1;
        pageNum = 1;
        loadFirstPage();
    }

    private void selectSecondTab() {
        //右按钮
        resetTabs();
        if (secondTab != null) {
            secondTab.setBackgroundResource(R.drawable.ts_shape_0052fe_small_radius);
            secondTab.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
        }
        // tabType 2 sends loads to getAnnouncementList.
        tabType = 2;
        pageNum = 1;
        loadFirstPage();
    }

    /**
     * The null checks cover the case where setupHeaderButtons never created the tabs.
     */
    private void resetTabs() {
        if (firstTab != null) {
            firstTab.setBackgroundResource(R.drawable.ts_shape_f2f2f2_small_radius);
            firstTab.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_000000));
        }
        if (secondTab != null) {
            secondTab.setBackgroundResource(R.drawable.ts_shape_f2f2f2_small_radius);
            secondTab.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_000000));
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 of the current tab.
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
     * pageNum holds the page last requested. For example, three loadNextPage calls after a first
     * load ask for page 4, each with pageSize 12.
     */
    private int pageNum = 1;
    private int pageSize = 12;

    @Override
    public int getPageSize() {
        return pageSize;
    }

    private void loadFirstPage() {
        // Nothing is requested while viewModel is null or while tabType is still 0.
        if (viewModel != null) {
            pageNum = 1;
            if (tabType == 1) {
                requestList();
            } else if (tabType == 2) {
                requestListAlt();
            }
        }
    }

    private void loadNextPage() {
        if (viewModel != null) {
            // pageNum is incremented before the request is sent, so after page 1 the request
            // carries 2.
            pageNum++;
            if (tabType == 1) {
                requestList();
            } else if (tabType == 2) {
                requestListAlt();
            }
        }
    }

    private void requestList() {
        // onAfter stops the loading indicator, and onSuccess passes the response to
        // handleResponse.
        viewModel.getActivityList(tabType, pageNum, pageSize, new HttpCallback<ActivityInfoListVo>() {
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
        viewModel.getAnnouncementList(tabType, pageNum, pageSize, new HttpCallback<ActivityInfoListVo>() {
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
     * A first page with data replaces the list and later pages append, with each entry stamped
     * with the current tabType before it is added. An empty first page clears the list and shows
     * the empty-data placeholder, and any empty page sets no-more. A response whose state is not
     * OK only shows its message as a toast, and a null response changes nothing.
     */
    private void handleResponse(ActivityInfoListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() != null && !data.getData().isEmpty()) {
                    if (pageNum == 1) {
                        clearAndNotify();
                    }
                    for (ActivityInfoListVo.DataBean bean : data.getData()) {
                        bean.setType(tabType);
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

    @Override
    public Object getEventKey() {
        // No event key is supplied for this list.
        return null;
    }

    @Override
    protected String getTitle() {
        return "";
    }
}
