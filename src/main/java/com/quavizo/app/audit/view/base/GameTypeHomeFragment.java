/*
 * Builds a home-style feed for one game type. The first request returns a banner, a recommendation
 * block, a hot/newest tab block and a first batch of selected entries; later pages append more
 * selected entries. Refresh and reload both go through refreshIndex, which resets the page to 1
 * and calls getHomeIndex. Load-more goes through loadNextPage, which advances the page and calls
 * getHomeIndexPage with a page size of 10. Both paths turn each selected entry into a row by its
 * tp_type and end paging by setting pageIndex to -1, which load-more checks before requesting.
 */
package com.quavizo.app.audit.view.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.api.game.AuditGameApi;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerListVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameListVo;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.audit.data.model.mainpage.tabgame.AuditTabGameInfoVo;
import com.quavizo.app.audit.view.mainpage.BannerAdapter;
import com.quavizo.app.audit.view.mainpage.BoutiqueAdapter;
import com.quavizo.app.audit.view.mainpage.FigurePushItemProvider;
import com.quavizo.app.audit.view.mainpage.GameAlbumAdapter;
import com.quavizo.app.audit.view.mainpage.GameAlbumListAdapter;
import com.quavizo.app.audit.view.mainpage.MainTabItemProvider;
import com.quavizo.app.audit.view.mainpage.NormalItemProvider;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;

/**
 * @Description 按游戏类型展示的首页列表
 */

public class GameTypeHomeFragment extends BaseRecyclerFragment<AuditGameApi> {

    /**
     * Game type from the game_type argument; it is sent with every request and picks the
     * recommendation source on the first page.
     */
    protected int gameType;
    /**
     * Whether a status bar is used, returned by hasStatusBar; the one-argument factory passes
     * true.
     */
    protected boolean hasActionBar;

    protected int pageIndex = 1; // 首页页码
    protected int pageSize10 = 10; // 每页数量

    public static GameTypeHomeFragment newInstance(int gameType) {
        return newInstance(gameType, true);
    }

    public static GameTypeHomeFragment newInstance(int gameType, boolean hasActionBar) {
        GameTypeHomeFragment fragment = new GameTypeHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", gameType);
        bundle.putBoolean("hasActionBar", hasActionBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getEventKey() {
        return AppConstants.PAGE_AUDIT_GAME_TYPE_HOME;
    }

    @Override
    protected String getIdText() {
        return String.valueOf(gameType);
    }

    @Override
    protected boolean hasStatusBar() {
        return hasActionBar;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Registers one binder per row type that renderHomeIndex and loadPageWithSize add, plus
        // the end-of-list row. This fragment is attached under tag_fragment.
        return new ItemAdapter.Builder<>()
                .register(AuditBannerListVo.class, new BannerAdapter(_mActivity))
                .register(AuditBoutiqueGameListVo.class, new BoutiqueAdapter(_mActivity))
                .register(AuditTabGameInfoVo.class, new MainTabItemProvider(_mActivity))
                .register(AuditGameInfoVo.class, new NormalItemProvider(_mActivity))
                .register(AuditGameAlbumVo.class, new GameAlbumAdapter(_mActivity))
                .register(AuditGameFigurePushVo.class, new FigurePushItemProvider(_mActivity))
                .register(AuditGameAlbumListVo.class, new GameAlbumListAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);

    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are read after super.initView here, but still before the title and the first
        // refresh use them.
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            gameType = getArguments().getInt("game_type");
            hasActionBar = getArguments().getBoolean("hasActionBar");
        }
        setTitleByType();
        startRefresh();
        // Runs after the title is set, so the title frame ends up hidden (GONE) whenever the
        // layout has one.
        hideTitleLayout();
    }

    private void hideTitleLayout() {
        FrameLayout flLayoutTitle = (FrameLayout) findViewById(R.id.fl_layout_title);
        if (null != flLayoutTitle) {
            flLayoutTitle.setVisibility(View.GONE);
        }
    }

    private void setTitleByType() {
        String title = "";
        switch (gameType) {
            case 1:
                title = "";
                break;
            case 2:
                title = "";
                break;
            case 3:
                title = "";
                break;
            case 4:
                title = "";
                break;
            default:
                break;
        }
        setTitle(title);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshIndex();
    }

    @Override
    protected void onReload() {
        super.onReload();
        refreshIndex();
    }

    /**
     * 上滑加载下一页
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative pageIndex means the last page was already reached, so no request is made.
        if (pageIndex < 0) {
            return;
        }
        loadNextPage();
    }

    /**
     * 刷新首页请求
     */
    private void refreshIndex() {
        // Both request paths check api in their callers, which is why loadIndexPage and
        // loadPageWithSize use it without a check.
        if (api != null) {
            pageIndex = 1;
            loadIndexPage();
        }
    }

    /**
     * 继续加载下一页
     */
    private void loadNextPage() {
        if (api != null) {
            // Advanced before the request and never rolled back, so after a non-OK response the
            // next load-more asks for the page after it.
            pageIndex++;
            loadPageWithSize();
        }
    }

    /**
     * 首页
     */
    private void loadIndexPage() {
        // Requests page 1 for the current game type, since refreshIndex has just reset pageIndex;
        // renderHomeIndex handles the response.
        api.getHomeIndex(gameType, pageIndex, new HttpCallback<AuditHomeGameIndexVo>() {
            @Override
            public void onSuccess(AuditHomeGameIndexVo data) {
                renderHomeIndex(data);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, clearing the refresh state as well as the loading
                // indicator.
                resetState();
                stopLoading();
            }
        });
    }

    /**
     * 加载整页游戏列表
     */
    private void loadPageWithSize() {
        api.getHomeIndexPage(gameType, pageIndex, pageSize10,
                new HttpCallback<AuditHomeGameIndexVo>() {
                    @Override
                    public void onFinish() {
                        // Only stops the loading indicator; unlike the first-page request, the
                        // refresh state is left alone.
                        stopLoading();
                    }

                    @Override
                    public void onSuccess(AuditHomeGameIndexVo data) {
                        if (null != data) {
                            if (data.isStateOK()) {
                                // A missing or empty selected list ends paging: pageIndex becomes
                                // -1 and a no-more row is appended.
                                if (data.getData() != null
                                        && data.getData().getSelected_list() != null
                                        && !data.getData().getSelected_list().isEmpty()) {
                                    for (AuditGameInfoVo gameInfo : data.getData().getSelected_list()) {
                                        // tp_type 1, 2 and 3 replace the entry with its
                                        // figure-push, album or album-list object; any other value
                                        // adds the entry itself as a normal row. The first page
                                        // uses the same mapping.
                                        if (gameInfo.getTp_type() == 1) {
                                            addItem(gameInfo.getGameFigurePushVo());
                                        } else if (gameInfo.getTp_type() == 2) {
                                            addItem(gameInfo.getGameAlbumVo());
                                        } else if (gameInfo.getTp_type() == 3) {
                                            addItem(gameInfo.getGameAlbumListVo());
                                        } else {
                                            addItem(gameInfo);
                                        }
                                    }
                                } else {
                                    pageIndex = -1;
                                    setNoMore(true);
                                    addItem(new NoMoreDataVo());
                                }
                                // Called once after all rows of this page, including any no-more
                                // row, have been added.
                                notifyAdapter();
                            } else {
                                // A non-OK response only shows the server message; no rows are
                                // appended.
                                ToastUtils.show(_mActivity, data.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * 渲染Home页列表
     */
    private void renderHomeIndex(AuditHomeGameIndexVo data) {
        // A null response does nothing, and an OK response with a null data bean also leaves the
        // current rows in place.
        if (null != data) {
            if (data.isStateOK()) {
                AuditHomeGameIndexVo.DataBean dataBean = data.getData();
                if (null != dataBean) {
                    // The first page replaces all rows, unlike later pages, which append.
                    clearAndNotify();

                    // On every successful first page the banner row comes first, built from
                    // slider_list.
                    addItem(new AuditBannerListVo(dataBean.getSlider_list()));

                    // 精品推荐
                    if (gameType == 2) {
                        // Type 2 fills the recommendation block from fuli_list; every other type
                        // uses recommend_list. For example, gameType 3 shows recommend_list.
                        AuditBoutiqueGameListVo itemListVo = new AuditBoutiqueGameListVo(dataBean.getFuli_list());
                        itemListVo.setGame_type(gameType);
                        addItem(itemListVo);
                    } else {
                        AuditBoutiqueGameListVo itemListVo = new AuditBoutiqueGameListVo(dataBean.getRecommend_list());
                        itemListVo.setGame_type(gameType);
                        addItem(itemListVo);
                    }

                    // 游戏Tab列表
                    AuditTabGameInfoVo tabGameInfoVo = new AuditTabGameInfoVo(dataBean.getHot_list(), dataBean.getNewest_list(),
                            dataBean.getMax_gameid());
                    // One tab row carries both the hot and newest lists together with max_gameid.
                    tabGameInfoVo.setGame_type(gameType);
                    addItem(tabGameInfoVo);

                    if (dataBean.getSelected_list() != null
                            && !dataBean.getSelected_list().isEmpty()) {
                        for (AuditGameInfoVo gameInfo : dataBean.getSelected_list()) {
                            if (gameInfo.getTp_type() == 1) {
                                addItem(gameInfo.getGameFigurePushVo());
                            } else if (gameInfo.getTp_type() == 2) {
                                addItem(gameInfo.getGameAlbumVo());
                            } else if (gameInfo.getTp_type() == 3) {
                                addItem(gameInfo.getGameAlbumListVo());
                            } else {
                                addItem(gameInfo);
                            }
                        }
                    } else {
                        // If the first page already has no selected entries, paging ends at once
                        // and a no-more row closes the list.
                        pageIndex = -1;
                        addItem(new NoMoreDataVo());
                        setNoMore(true);
                    }
                    notifyAdapter();
                }
            } else {
                // A non-OK response only shows the server message, and the existing rows stay.
                ToastUtils.show(_mActivity, data.getMsg());
            }
        }
    }
}
