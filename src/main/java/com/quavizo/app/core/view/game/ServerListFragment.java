/*
 * Shows a game's server list in a two-column grid inside a swipe-to-refresh layout. The game id
 * comes in through the fragment arguments. initView reads it, then initViews wires the back
 * button, builds the list, hooks up refresh and starts the first load. Every load, first or
 * swiped, goes through loadServerList. It asks the view model for the servers, sorts them by start
 * time, flags the first one not yet started and hands the list to the adapter; an empty response
 * shows one placeholder entry instead.
 */
package com.quavizo.app.core.view.game;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.douqugflsy.game.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.game.GameServerDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.game.holder.ServerViewHolder;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;
import com.quavizo.app.core.vm.game.GameViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerListFragment extends BaseFragment<GameViewModel> {

    ImageView backButton;

    SwipeRefreshLayout refreshLayout;

    private ItemAdapter adapter;

    private XRecyclerView recyclerView;


    /**
     * Stays 0 when no argument is present, and loadServerList sends no request for 0.
     */
    int gameId;

    /**
     * Stores the id under the same key that initView reads back, so the two keys must match.
     */
    public static ServerListFragment newInstance(int gameId) {
        ServerListFragment fragment = new ServerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView( Bundle savedInstanceState) {
        // gameId is set before super.initView and initViews, so the first load started in
        // initViews already has it.
        if (getArguments() != null) {
            gameId = getArguments().getInt("gameid");
        }
        super.initView(savedInstanceState);
        initViews();

    }

    private void initViews() {
        // Must be found before initRecyclerView runs, because that method adds the list into this
        // layout.
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        initRecyclerView();
        refreshLayout.setOnRefreshListener(this::onRefresh);
        loadData();
    }

    private void onRefresh() {
        loadData();
    }

    private void loadData(){
        loadServerList();
    }

    private void initRecyclerView() {
        // The list is built in code instead of coming from the layout file, and is added to
        // refreshLayout as its child at the end.
        recyclerView = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams recyclerViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerViewLayoutParams);
        // The top padding is 20 raw pixels, not scaled by screen density.
        recyclerView.setPadding(0, 20, 0, 0);
        recyclerView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        // Server beans render through ServerViewHolder and NoMoreDataVo items through
        // NoMoreDataItem, and the fragment itself is attached under tag_fragment.
        adapter = new ItemAdapter.Builder<>()
                .register(GameServerDataVo.ServerListBean.class, new ServerViewHolder(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);

        View header = LayoutInflater.from(_mActivity).inflate(R.layout.layout_game_detail_server_head, null);
        recyclerView.addHeaderView(header);
        // Pull to refresh is handled by the surrounding SwipeRefreshLayout, so the list's own pull
        // refresh is turned off.
        recyclerView.setPullRefreshEnabled(false);

        refreshLayout.addView(recyclerView);
    }

    private void loadServerList() {

        // Without a view model or a nonzero game id, no request is made and neither callback runs.
        if (viewModel != null && gameId != 0) {
            viewModel.loadRelated(gameId, new HttpCallback<GameServerDataVo>() {

                @Override
                public void onError( String msg) {
                    super.onError(msg);
                    onRequestFinished();
                }

                @Override
                public void onSuccess( GameServerDataVo data) {
                    // onRequestFinished runs before any check on the data, so it is reached even
                    // when the response is rejected.
                    onRequestFinished();
                    // A null or not-OK response leaves the current items as they are.
                    if (data != null && data.isStateOK()) {

                        if (data.getData() != null && data.getData().size() > 0) {
                            List<GameServerDataVo.ServerListBean> serverData = data.getData();

                            // Ascending begintime order puts the earliest start first, so the
                            // newest flag lands on the soonest upcoming server.
                            Collections.sort(serverData, (o1, o2) -> {
                                return Long.compare(o1.getBegintime(), o2.getBegintime());
                            });

                            // Only the first server that has not opened yet is marked as the newest
                            boolean done = false;
                            for (GameServerDataVo.ServerListBean bean :
                                    serverData) {
                                // begintime is in seconds and is scaled to milliseconds to compare
                                // with the clock. For example, with now at 1,700,000,000 s and
                                // start times of 1,699,999,000, 1,700,000,500 and 1,700,001,000,
                                // only the second is flagged: the first has already started, and
                                // the third comes after one that is already flagged.
                                if (bean.getBegintime() * 1000L > System.currentTimeMillis()) {
                                    if (!done) {
                                        bean.setTheNewest(true);
                                        done = true;
                                    } else {
                                        bean.setTheNewest(false);
                                    }
                                } else {
                                    // Every bean gets an explicit value, so no flag carries over
                                    // from an earlier state of the bean.
                                    bean.setTheNewest(false);
                                }
                            }

                            adapter.setItems(serverData);
                            adapter.notifyDataChanged();
                        }else {

                            // No server list: show a single placeholder entry
                            List<GameServerDataVo.ServerListBean> serverData = new ArrayList<>();

                            // The placeholder gets only an id, a zero start time and a notice as
                            // its name; no newest flag is set on it.
                            GameServerDataVo.ServerListBean serverListBean = new GameServerDataVo.ServerListBean();
                            serverListBean.setServerid("000");
                            serverListBean.setBegintime(0L);
                            serverListBean.setServername("请以游戏内实际开服为准");
                            serverData.add(serverListBean);
                            adapter.setItems(serverData);
                            adapter.notifyDataChanged();
                        }
                    }

                }
            });
        }
    }


    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
    }

    @Override
    protected void onFragmentStart() {
        super.onFragmentStart();
    }

    @Override
    public Object createViewModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_open_service;
    }

    @Override
    public int getRefreshLayoutId() {
        // This is the same view id that initViews looks up for refreshLayout.
        return R.id.swipe_refresh_layout;
    }
}
