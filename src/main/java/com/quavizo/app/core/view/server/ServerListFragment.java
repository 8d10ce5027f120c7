/*
 * Shows a paged list of game servers. It is filtered by game type (the first row of tabs) and by
 * opening-date range (the second row of tabs). A tab click updates the filters, restyles the tabs
 * and reloads from page 1. Each response is flattened into one adapter list: a time header item is
 * inserted whenever an item's begin time rises above the last time seen, followed by the server
 * item itself. Paging, pull-to-refresh and state reloads all go through reloadList or
 * loadNextPage, which share page, timerIndex and lastBeginTime.
 */
package com.quavizo.app.core.view.server;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.game.ServerListVo;
import com.quavizo.app.core.data.model.game.ServerTimeVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.server.adapter.GameServerAdapter;
import com.quavizo.app.core.view.server.adapter.ServerTimeAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.recharge.RechargeViewModel;

public class ServerListFragment extends BaseRecyclerFragment<RechargeViewModel> implements View.OnClickListener {

    private static final String KEY_TITLE = "title";
    private int gameType;
    /**
     * Date range sent with each request; tab clicks set it to soon, today, tomorrow or next_days.
     */
    String dateFilter= "soon";
    private String title;
    private TextView btTab;
    private TextView discountTab;
    private TextView h5Tab;
    private TextView soonTab;
    private TextView todayTab;
    private TextView tomorrowTab;
    private TextView futureTab;
    /**
     * One-based page number; reloadList resets it to 1, and it is set to -1 once a later page
     * comes back empty.
     */
    private int page = 1;
    private final int pageSize = 12;
    /**
     * Begin time of the last header added. A new header is added only when an item's time is
     * greater than this. It is reset to 0 only when a first page with data arrives.
     */
    private long lastBeginTime = 0;
    /**
     * Running count of headers added; the header numbered 1 gets an extra top margin in
     * ServerTimeAdapter.
     */
    private int timerIndex = 0;



    /**
     * Only the title is stored in the arguments, so a fragment made here reads the default game
     * type of 1.
     */
    public static ServerListFragment newInstance(String title) {

        ServerListFragment fragment = new ServerListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Three item types share one list: the empty placeholder, time headers and server rows.
        // Each type is mapped to its own binder, and the fragment is attached as an extra under
        // tag_fragment.
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(ServerTimeVo.class, new ServerTimeAdapter(_mActivity))
                .register(ServerListVo.DataBean.class, new GameServerAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.initView, and the title is applied afterwards only when
        // it is non-empty.
        if (getArguments() != null) {
            gameType = getArguments().getInt("game_type",1);
            title = getArguments().getString(KEY_TITLE);//- 标题
        }

        super.initView(savedInstanceState);

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        addHeaderView();
        // Starts with the first game-type tab highlighted; through resetTabs this also highlights
        // the soon date tab, matching the initial dateFilter.
        selectBtTab();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onRecyclerScrolled(recyclerView,dx,dy);
                // A dy of 0 calls neither direction hook; only the sign of dy picks onScrollDown
                // or onScrollUp.
                if (dy > 0) {
                    //向下滚动
                    onScrollDown();
                }
                if (dy < 0) {
                    //向上滚动
                    onScrollUp();
                }
            }
        });

    }

    @Override
    protected boolean hasStatusBar() {
        // The fragment asks for a status bar only when it was given a non-empty title.
        return !TextUtils.isEmpty(title);
    }


    /**
     * Inflates the tab header into fixedTopLayout, so the tabs sit outside the scrolling list. If
     * that layout is null the header is not shown, but the click listeners are still set on its
     * views.
     */
    private void addHeaderView() {
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_ts_server_header, null);
        soonTab = headerView.findViewById(R.id.tv_sever_list_soon);
        todayTab = headerView.findViewById(R.id.tv_sever_list_today);
        tomorrowTab = headerView.findViewById(R.id.tv_sever_list_tomorrow);
        futureTab = headerView.findViewById(R.id.tv_sever_list_future);
        btTab = headerView.findViewById(R.id.tv_sever_list_Bt);
        discountTab = headerView.findViewById(R.id.tv_sever_list_discount);

        h5Tab = headerView.findViewById(R.id.tv_sever_list_h5);

        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (fixedTopLayout != null) {
            fixedTopLayout.addView(headerView);
        }
        btTab.setOnClickListener(this);
        discountTab.setOnClickListener(this);
        h5Tab.setOnClickListener(this);

        soonTab.setOnClickListener(this);
        todayTab.setOnClickListener(this);
        tomorrowTab.setOnClickListener(this);
        futureTab.setOnClickListener(this);

    }

    /**
     * The three game-type selectors all follow the same pattern. Each resets every tab first, then
     * styles only its own tab as active.
     */
    private void selectBtTab() {
        resetTabs();
        btTab.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
        btTab.setBackgroundResource(R.drawable.ts_shape_3478f6_small_radius);
    }

    private void selectDiscountTab() {
        resetTabs();
        discountTab.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
        discountTab.setBackgroundResource(R.drawable.ts_shape_3478f6_small_radius);
    }

    private void selectH5Tab() {
        resetTabs();
        h5Tab.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
        h5Tab.setBackgroundResource(R.drawable.ts_shape_3478f6_small_radius);
    }

    /**
     * Besides greying the three game-type tabs, this also selects the soon date tab. Switching
     * game type therefore always returns the date filter display to soon, which is why onClick
     * sets dateFilter to soon in those cases.
     */
    private void resetTabs() {
        btTab.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_000000));
        btTab.setBackgroundResource(R.drawable.ts_shape_f2f2f2_small_radius);

        discountTab.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_000000));
        discountTab.setBackgroundResource(R.drawable.ts_shape_f2f2f2_small_radius);

        h5Tab.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_000000));
        h5Tab.setBackgroundResource(R.drawable.ts_shape_f2f2f2_small_radius);
        selectSoonTab();
    }

    /**
     * The four date selectors work like the type selectors: resetTabStyles clears bold text and
     * backgrounds on all date tabs, then the chosen one is made white, bold and filled.
     */
    private void selectSoonTab(){
        resetTabStyles();
        soonTab.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
        soonTab.getPaint().setFakeBoldText(true);
        soonTab.setBackgroundResource(R.drawable.shape_1b9dfe_90_radius);
    }

    private void selectTodayTab(){
        resetTabStyles();
        todayTab.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
        todayTab.getPaint().setFakeBoldText(true);
        todayTab.setBackgroundResource(R.drawable.shape_1b9dfe_90_radius);
    }

    private void selectTomorrowTab(){
        resetTabStyles();
        tomorrowTab.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
        tomorrowTab.getPaint().setFakeBoldText(true);
        tomorrowTab.setBackgroundResource(R.drawable.shape_1b9dfe_90_radius);
    }

    private void selectFutureTab(){
        resetTabStyles();
        futureTab.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
        futureTab.getPaint().setFakeBoldText(true);
        futureTab.setBackgroundResource(R.drawable.shape_1b9dfe_90_radius);
    }


    private void resetTabStyles(){
        soonTab.setTextColor(Color.parseColor(""));
        soonTab.getPaint().setFakeBoldText(false);
        soonTab.setBackgroundResource(R.drawable.ts_shape_f2f2f2_big_radius);

        todayTab.setTextColor(Color.parseColor(""));
        todayTab.getPaint().setFakeBoldText(false);
        todayTab.setBackgroundResource(R.drawable.ts_shape_f2f2f2_big_radius);

        tomorrowTab.setTextColor(Color.parseColor(""));
        tomorrowTab.getPaint().setFakeBoldText(false);
        tomorrowTab.setBackgroundResource(R.drawable.ts_shape_f2f2f2_big_radius);

        futureTab.setTextColor(Color.parseColor(""));
        futureTab.getPaint().setFakeBoldText(false);
        futureTab.setBackgroundResource(R.drawable.ts_shape_f2f2f2_big_radius);

    }
    @Override
    public void onClick(View v) {
        // Type tabs change gameType (1, 2 or 3) and reset dateFilter to soon. Date tabs change
        // only dateFilter and keep the current gameType. Every handled case then reloads from page
        // 1.
        switch (v.getId()) {

            case R.id.tv_sever_list_Bt:
                selectBtTab();
                dateFilter = "soon";
                gameType = 1;
                reloadList();
                break;
            case R.id.tv_sever_list_discount:
                selectDiscountTab();
                dateFilter = "soon";
                gameType = 2;
                reloadList();
                break;

            case R.id.tv_sever_list_h5:
                selectH5Tab();
                dateFilter = "soon";
                gameType = 3;
                reloadList();
                break;
                //开服时间
            case R.id.tv_sever_list_soon:
                selectSoonTab();
                dateFilter = "soon";
                reloadList();
                break;
            case R.id.tv_sever_list_today:
                selectTodayTab();
                dateFilter = "today";
                reloadList();
                break;
            case R.id.tv_sever_list_tomorrow:
                selectTomorrowTab();
                dateFilter = "tomorrow";
                reloadList();
                break;
            case R.id.tv_sever_list_future:
                selectFutureTab();
                dateFilter = "next_days";
                reloadList();
                break;
            default:
                break;
        }
    }

    /**
     * Reload from an error or empty state, a reload request and pull-to-refresh all restart the
     * list at page 1 after the base handling.
     */
    @Override
    protected void onStateReload() {
        super.onStateReload();
        reloadList();
    }

    @Override
    protected void onReloadRequested() {
        super.onReloadRequested();
        reloadList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reloadList();
    }

    /**
     * Load-more advances the page instead of restarting.
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadNextPage();
    }

    /**
     * Resets the page to 1 and restarts the header count before requesting. lastBeginTime is
     * cleared later, in onSuccess, once the first page has data.
     */
    private void reloadList() {
        if (this.viewModel == null) {
            return;
        }
        page = 1;
        timerIndex = 0;
        requestServers();
    }

    /**
     * The page is incremented before the request, so the callback sees the new page number when
     * deciding whether to clear the list.
     */
    private void loadNextPage() {
        if (this.viewModel == null) {
            return;
        }
        page++;
        requestServers();
    }

    private void requestServers() {
        if (this.viewModel == null) {
            return;
        }

        // The request uses the current values of dateFilter, gameType, page and pageSize, so tab
        // clicks must set these fields before calling reloadList.
        viewModel.getServerList(dateFilter, gameType, page, pageSize, new HttpCallback<ServerListVo>() {
            @Override
            public void onAfter() {
                // Runs after the request whether or not it succeeded: the success state is shown
                // and the loading indicator stops.
                super.onAfter();
                showSuccess();
                stopLoading();
            }

            @Override
            public void onSuccess(ServerListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            // On the first page the list is cleared and lastBeginTime is reset, so
                            // headers start fresh. On later pages lastBeginTime carries over, so a
                            // continuing time group gets no duplicate header.
                            if (page == 1) {
                                clearAndNotify();
                                lastBeginTime = 0;
                            }
                            for (ServerListVo.DataBean item : data.getData()) {
                                // Example: begin times 100, 100, 200 give header 1 at 100, two
                                // items, then header 2 at 200 and one item. An item whose time is
                                // not greater than the last header time gets no header of its own.
                                if (item.getBegintime() > lastBeginTime ) {
                                    timerIndex += 1;
                                    ServerTimeVo vo = new ServerTimeVo(item.getBegintime());
                                    vo.setIndexTimer(timerIndex);
                                    addItem(vo);
                                    lastBeginTime = item.getBegintime();
                                }
                                addItem(item);
                            }
                            notifyAdapter();
                        } else {
                            //无更多数据
                            if (page == 1) {
                                clearAndNotify();
                                addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            } else {
                                page = -1;
                                setNoMore(true);
                            }
                            notifyAdapter();
                        }
                    } else {
                        // A response whose state is not OK shows its message as a toast and leaves
                        // the list unchanged; a null response is ignored.
                        ToastUtils.show(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }
    @Override
    protected String getEmptyTitle() {
        return "";
    }
}
