/*
 * Base list screen built on an XRecyclerView. initView finds the list layout's views, adds an
 * optional status bar and header, creates the two working lists, and wires in the adapter and
 * layout manager that subclasses supply. Only after that does it let subclasses subscribe to
 * events. Pull-to-refresh and load-more callbacks set shouldReplaceData, and handleListData reads
 * it to decide whether an arriving page replaces the list or is appended to it. A page shorter
 * than getPageSize() marks the list as finished through setNoMore. A second set of helpers writes
 * straight to the adapter for subclasses that manage items themselves.
 */
package com.quavizo.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.core.util.ScreenUtils;

import java.util.List;

/**
 * 列表Fragment 抽取
 */
public abstract class BaseRecyclerFragment<T extends com.mvvm.base.BaseViewModel> extends BaseFragment<T> implements XRecyclerView.LoadingListener {

    protected LinearLayout rootView; // 根布局
    protected XRecyclerView recyclerView;
    protected ItemAdapter adapter; // 适配器

    /**
     * Despite its name, true sends handleListData to appendList and false sends it to replaceList.
     * onLoadMore sets it true, while onRefresh, onStateReset and appendList itself set it false;
     * it starts true, so a page arriving before any refresh is appended.
     */
    protected boolean shouldReplaceData = true;  // true:追加数据，false:替换数据
    protected boolean isDataLoaded = true;
    protected boolean refreshing = false; // 是否正在刷新

    private FrameLayout contentLayout;
    private FrameLayout titleRightLayout;  //标题右边布局
    protected FrameLayout fixedTopLayout; //固定在顶部的布局
    protected FrameLayout bottomLayout;  //底部布局

    /**
     * Backing list for the page flow: replaceList refills it and appendList adds to it. After
     * updateList the adapter holds this same list object, so later appends reach the adapter
     * through it.
     */
    private com.trecyclerview.multitype.Items items; //最终列表
    /**
     * Staging list that replaceList copies each new page through; both list paths clear it before
     * returning, so it is normally empty on entry.
     */
    protected com.trecyclerview.multitype.Items tempItems;//临时列表

    protected int pageSize = 20; // 页面大小
    protected T repository; // 同 viewModel，aprajna 页面以此名读取



    /**
     * Order matters here. Views must be found before the status bar and header are inserted into
     * them, and the lists must exist before any data arrives. subscribeEvents runs last so
     * subclass handlers can rely on the RecyclerView and adapter already being set up.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        repository = viewModel;

        initViews();

        initStatusBar();

        addTitleView();

        items = new com.trecyclerview.multitype.Items();
        //临时列表
        tempItems = new com.trecyclerview.multitype.Items();

        initRecyclerView();

        subscribeEvents();
    }

    /** 订阅 LiveBus 事件 (子类覆盖) */
    protected void subscribeEvents() {
    }

    /**
     * Returns the LiveBus stream for this key, typed as E, for subclasses to observe in
     * subscribeEvents.
     */
    protected <E> androidx.lifecycle.LiveData<E> liveEvent(Object key, Class<E> type) {
        return com.mvvm.event.LiveBus.getInstance().with(key, type);
    }

    /**
     * The header from createHeaderView goes into the title's right-hand slot. Nothing is added
     * when either the header or that slot is null, as with the default null header.
     */
    protected void addTitleView() {
        View headerView = createHeaderView();
        if (headerView != null) {
            if (titleRightLayout != null) {
                titleRightLayout.addView(headerView);
            }
        }
    }

    /**
     * 初始化View
     */
    protected void initViews() {

        // Any lookup may give null when a layout lacks the id, which is why later methods check
        // recyclerView, rootView, titleRightLayout and contentLayout before using them.
        rootView = (LinearLayout) findViewById(R.id.ll_rootview);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);

        /*右边标题布局*/
        titleRightLayout = (FrameLayout) findViewById(R.id.fl_title_right);
        /*底部布局*/
        bottomLayout = (FrameLayout) findViewById(R.id.fl_list_bottom);
        /*固定在标题下方*/
        fixedTopLayout = (FrameLayout) findViewById(R.id.fl_list_fix_top);

        contentLayout = (FrameLayout) findViewById(R.id.fl_content_layout);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public int getContentViewId() {
        return R.id.content_layout;
    }


    /**
     * 创建头部View
     *
     * @return 头部View
     */
    protected View createHeaderView() {
        return null;
    }

    /*初始化状态栏*/
    protected void initStatusBar() {
        if (hasStatusBar()) {
            View rootView;
            // Inflated without a parent, then inserted at index 0 so the status bar strip becomes
            // the first child of the root layout, ahead of everything else.
            rootView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_status_bar, null);
            if (this.rootView != null) {
                this.rootView.addView(rootView, 0);
            }
            if (isStatusBarLight()) {
                setStatusBarLight(true);
            }
        }

    }

    /**
     * 调整状态栏高度
     *
     * @param rootView 根布局
     */
    protected void adjustStatusBarHeight(View rootView) {
        if (rootView == null) {
            return;
        }
        // The id is resolved by name at runtime through ResourceUtils rather than through R.
        FrameLayout flStatusBar = rootView.findViewById(ResourceUtils.getResourceId(_mActivity, "id", "fl_status_bar"));
        if (flStatusBar == null) {
            return;
        }
        // android 4.4及其以上版本设备调整状态栏高度
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // The new params replace whatever the view had: full width, with the height set to the
            // device's status bar height so the strip matches it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = ScreenUtils.getStatusBarHeight(_mActivity);
            flStatusBar.setLayoutParams(params);
        }
    }


    /**
     * 是否添加状态栏布局
     *
     * @return boolean
     */
    protected String getIdText() {
        return "";
    }

    protected String getEmptyTitle() {
        return "";
    }

    /*首次可见时请求数据（子类覆盖）*/
    protected void onReloadRequested() {
    }

    /*点击错误/空页面重试（子类覆盖）*/
    protected void onStateReload() {
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Forwards the base class's lazy first-load callback to the subclass hook
        // onReloadRequested.
        onReloadRequested();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Forwards the base class's retry callback to the subclass hook onStateReload.
        onStateReload();
    }

    /*列表滚动（子类覆盖）*/
    protected void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    protected boolean hasStatusBar() {
        return false;
    }

    /**
     * 初始化RecyclerView
     */
    protected void initRecyclerView() {
        // Skipped entirely when the layout has no recycler_view. In that case adapter stays null,
        // and only helpers that check for it can be used.
        if (null != recyclerView) {
            //列表适配器
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);

            //列表设置LayoutManager
            recyclerView.setLayoutManager(createLayoutManager());

            //上拉、下拉监听器
            recyclerView.setLoadingListener(this);

            //下拉刷新时间 展示
            recyclerView.setRefreshTimeVisible(true);
            // Load more follows isLoadMoreEnabled(), which returns true unless a subclass
            // overrides it.
            recyclerView.setLoadingMoreEnabled(isLoadMoreEnabled());


            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }
    }

    @Override
    protected void onStateReset() {
        super.onStateReset();

        // After a state reset, the next page through handleListData replaces the list rather than
        // being appended.
        shouldReplaceData = false;
    }


    /**
     * 每页数量
     *
     * @return int
     */
    /*列表底部的数据, null: 无*/
    public Object getFooterData() {
        return null;
    }

    /*列表头部的数据, null: 无*/
    public Object getHeaderData() {
        return null;
    }

    protected int getPageSize() {
        return pageSize;
    }


    @Override
    public void onRefresh() {
        // Marks a refresh in progress until replaceList clears it, and routes the next page to
        // replaceList.
        refreshing = true;
        shouldReplaceData = false;
    }

    @Override
    public void onLoadMore() {
        // Routes the next page to appendList, which resets the flag so only that one page is
        // appended.
        shouldReplaceData = true;
    }

    /**
     * 开始刷新
     */
    protected void startRefresh() {
        if (recyclerView != null) {
            recyclerView.refresh();
        }
    }


    /**
     * 设置是否允许下啦刷新
     */
    protected void setPullRefreshEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.setPullRefreshEnabled(enabled);
        }
    }

    /**
     * 设置是否允许上拉加载更多
     */
    protected void setLoadingMoreEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.setLoadingMoreEnabled(enabled);
        }
    }

    /**
     * 添加头布局
     *
     * @param view view
     */
    protected void addHeaderView(View view) {
        if (recyclerView != null) {
            recyclerView.addHeaderView(view);
        }
    }

    /*清空列表数据*/
    protected void clearAndNotify() {
        // Notifies the whole data set because the item count drops to zero at once.
        if (adapter != null) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }

    }

    /*绘制列表*/
    protected void addItem(Object item) {
        if (item != null) {
            // Null items are ignored. ItemAdapter.addItem itself posts an insert notification at
            // the new last position.
            adapter.addItem(item);
        }
    }

    /*绘制列表*/
    protected void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /*绘制列表*/
    protected void addItemAndNotify(Object item) {
        // Same as addItem, but follows the insert notification with a full redraw.
        if (item != null) {
            adapter.addItem(item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends through the adapter, redraws all rows, then sets the no-more footer from the page
     * size. With pageSize 20, a 15-item list gives setNoMore(true) and a 20-item list gives
     * setNoMore(false).
     */
    protected void addItems(List<?> itemList) {
        if (itemList != null) {
            adapter.addItems(itemList);
            adapter.notifyDataSetChanged();
            setNoMore(itemList.size() < getPageSize());
        }
    }

    /** 列表向上 / 向下滑动时 (子类按需处理) */
    protected void onScrolledUp() {
    }

    protected void onScrolledDown() {
    }

    /** 是否允许上拉加载更多 */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /* 另一套列表方法名: 清空(不通知) / 添加并通知 / 通知 / 没有更多 / 结束刷新和加载 */
    protected void clearData() {
        // Clears without notifying; call notifyData or another notify helper afterwards so the
        // RecyclerView matches.
        adapter.clearItems();
    }

    protected void addData(Object item) {
        addItemAndNotify(item);
    }

    protected void addAllData(List<?> itemList) {
        addItems(itemList);
    }

    protected void notifyData() {
        adapter.notifyDataSetChanged();
    }

    protected void setListNoMore(boolean noMore) {
        setNoMore(noMore);
    }

    protected void refreshAndLoadMoreComplete() {
        stopLoading();
    }

    protected void finishLoad() {
        stopLoading();
    }

    /**
     * 停止加载
     */
    public void stopLoading() {
        // Ends both the pull-to-refresh and the load-more indicator, whichever is showing.
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }


    /**
     * Entry point for a loaded page. A null list is ignored; otherwise shouldReplaceData picks
     * append (after load more) or replace (after refresh or state reset).
     */
    protected void handleListData(final List<?> list) {
        if (list == null) {
            return;
        }
        if (shouldReplaceData) {
            appendList(list);
        } else {
            replaceList(list);
        }
    }

    /* 添加列表*/

    protected void appendList(final List<?> list) {
        // isDataLoaded is set here and cleared again inside appendToAdapter, so it ends false
        // after every append.
        isDataLoaded = true;
        shouldReplaceData = false;
        // Adds to the shared items list. The adapter sees these rows only once it holds this same
        // list, which updateList sets up.
        items.addAll(list);
        // A short page is taken as the last one: with pageSize 20, 7 new rows give finish true.
        if (list.size() < getPageSize()) {
            appendToAdapter(list, true);
        } else {
            appendToAdapter(list, false);
        }
        tempItems.clear();
    }

    /**
     * 替换列表
     */

    protected void replaceList(final List<?> list) {
        // The page passes through tempItems into items, so items ends up holding exactly this
        // page.
        tempItems.addAll(list);
        items.clear();
        items.addAll(tempItems);
        if (list.size() < getPageSize()) {
            updateList(items, true);

        } else {
            updateList(items, false);
        }
        tempItems.clear();
        // Ends the refresh state that onRefresh set.
        refreshing = false;
    }

    /**
     * 更新列表
     *
     * @param items  列表数据
     * @param finish 是否最后一页
     */
    private void updateList(List<Object> items, boolean finish) {
        // Stops the pull-to-refresh indicator first, then hands items itself to the adapter and
        // redraws every row.
        if (recyclerView == null) {
            return;
        }
        recyclerView.refreshComplete();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        setNoMore(finish);
    }

    /**
     * 添加到Adapter
     *
     * @param list   数据
     * @param finish 是否是最后一页
     */
    private void appendToAdapter(List<?> list, final boolean finish) {
        // The range notifications are followed by a full notifyDataSetChanged, so every row is
        // redrawn either way.
        if (list == null) {
            adapter.notifyItemRangeChanged(adapter.getItems().size() - 1, adapter.getItems().size());
        } else {
            adapter.notifyItemRangeChanged(adapter.getItems().size() - list.size() - 1, adapter.getItems().size());
        }
        adapter.notifyDataSetChanged();
        isDataLoaded = false;
        setNoMore(finish);
    }

    /**
     * recyclerView is used without a null check, so this must run only after initRecyclerView has
     * found the list.
     */
    protected void setNoMore(final boolean finish) {
        recyclerView.setNoMore(finish);
    }

    /**
     * 创建Adapter
     *
     * @return RecyclerView.Adapter
     */
    protected abstract ItemAdapter createAdapter();

    /**
     * 创建LayoutManager
     *
     * @return LayoutManager
     */
    protected abstract RecyclerView.LayoutManager createLayoutManager();

    /**
     * Item点击监听
     */
    protected void setOnItemClickListener(ItemAdapter.OnItemClickListener clickListener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(clickListener);
        }
    }

    /**
     * 页面向上滚动
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /*列表滚动 (dy > 0 向下, dy < 0 向上)*/
    protected void onScrollChanged(RecyclerView recyclerView, int dx, int dy) {
    }

    protected void onScrollDown() {
    }

    protected void onScrollUp() {
    }

    /*事件标签: 只处理发给本页的事件*/
    protected String getEventTag() {
        return null;
    }

    /**
     * Colors only the content frame, not the whole root, and does nothing when the layout has no
     * fl_content_layout.
     */
    public void setBackgroundColor2(@ColorInt int color) {
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(color);
        }
    }
}
