/*
 * Shows a ranked list of games split into three tabs whose keys "hot", "new" and "discount" are
 * sent to the server as the "type" parameter. initView wires the views and builds an adapter for
 * empty, game and no-more rows, then picks the starting tab with performClick, so the first load
 * takes the same path as a user tap through onClick. onClick restyles the tabs, stores the tab key
 * in the shared type field and calls loadRanking. loadRanking submits the request through the view
 * model, and its callback fills the header image from the response's cover or a built-in picture,
 * numbers the games from 1 and replaces the list. Because loadRanking touches views, the dialog
 * and the adapter, it needs initView to have run first.
 */
package com.quavizo.app.core.view.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.JumpHelper;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.MainGameRankDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.game.holder.GameRankingItem;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameViewModel;
import com.quavizo.app.utils.RecyclerViewNoBugLinearLayoutManager;
import com.quavizo.app.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 游戏排行榜界面
 */
public class GameRankingFragment extends BaseFragment<GameViewModel> implements View.OnClickListener {

    /**
     * Current tab key. initView reads it from the arguments, each tab click overwrites it, and
     * pull-to-refresh reloads whatever it holds.
     */
    private String type;
    private TextView hotTab, newTab, discountTab;
    private ImageView topBg;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ItemAdapter adapter;

    /**
     * Stays false until the first request starts. This lets the initial load skip the loading
     * dialog while later loads show it.
     */
    private boolean loaded = false;
    private LoadingDialog loadingDialog;

    /**
     * Stores the starting tab key in the argument bundle under "type", which initView reads back.
     */
    public static GameRankingFragment newInstance(String type) {
        GameRankingFragment fragment = new GameRankingFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getEventKey() {
        return AppConstants.PAGE_KEY;
    }

    /**
     * String.valueOf turns an unset type into the text "null" rather than throwing.
     */
    @Override
    protected String getTypeKey() {
        return String.valueOf(type);
    }


    @Override
    public void initView(Bundle state) {
        super.initView(state);

        if (getArguments() != null) {
            // The "hot" default applies only when the bundle has no "type" key.
            type = getArguments().getString("type", "hot");
        }

        findView(R.id.iv_back).setOnClickListener(this::onBackClick);

        hotTab = findView(R.id.tv_type_1);
        newTab = (TextView) findView(R.id.tv_type_2);
        discountTab = (TextView) findView(R.id.tv_type_3);
        topBg = findView(R.id.iv_top_bg);
        recyclerView = findView(R.id.recyclerView);

        // Replaces the title bar's layout params with full-width, wrap-content ones whose top
        // margin equals the status bar height, which pushes the bar below the status bar.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(_mActivity), 0, 0);
        findView(R.id.rl_title_bar).setLayoutParams(titleLayoutParams);

        // Built once and reused by every loadRanking call. It cannot be cancelled by back or an
        // outside touch, so only onAfter dismisses it.
        loadingDialog = new LoadingDialog.Builder(_mActivity)
                .setMessage("加载中")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();

        // 下拉刷新
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        // The refresh spinner cycles through these colours in order.
        refreshLayout.setColorSchemeResources(R.color.color_3478f6, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh reloads the current tab only. It leaves the header image and tab styling
        // unchanged.
        refreshLayout.setOnRefreshListener(this::onRefresh);

        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);

        // Each row class is mapped to its binder: EmptyDataVo, GameInfoVo for ranked games and
        // NoMoreDataVo. The fragment is stored under the tag_fragment id on the adapter.
        adapter = new ItemAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .bind(GameInfoVo.class, new GameRankingItem(_mActivity))
                .bind(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);

        recyclerView.setAdapter(adapter);

        // Every row click goes to onItemClick, which acts only on game rows.
        adapter.setOnItemClickListener((v, position, item) -> {
            onItemClick(v, position, item);
        });

        // Listeners must be set before the performClick calls below, or the initial click would
        // load nothing.
        hotTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        discountTab.setOnClickListener(this);

        // performClick runs onClick at once. For example, a type of "new" clicks newTab, onClick
        // sets type to "new" again and calls loadRanking("new"). Any value other than the three
        // keys falls back to the hot tab.
        if (type.equals("hot")) {
            hotTab.performClick();
        } else if (type.equals("new")) {
            newTab.performClick();
        } else if (type.equals("discount")) {
            discountTab.performClick();
        } else {
            hotTab.performClick();
        }
    }

    private void onBackClick(View v) {
        pop();
    }


    /**
     * 刷新页面
     */
    private void onRefresh() {
        // Uses the type field, which holds the last tab chosen.
        loadRanking(type);
    }

    private void onItemClick(View v, int position, Object item) {
        // Only game rows open a page. The detail fragment gets the row's gameid and game_type, and
        // empty or no-more rows do nothing.
        if (item instanceof GameInfoVo) {
            GameInfoVo gameInfoVo = (GameInfoVo) item;
            startFragment((BaseFragment) GameDetailFragment.newInstance(gameInfoVo.getGameid(), gameInfoVo.getGame_type()));
        }
    }

    /**
     * These lifecycle hooks only pass through to BaseFragment.
     */
    @Override
    protected void onPageResume() {
        super.onPageResume();
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
    }

    @Override
    protected void onPageDestroyView() {
        super.onPageDestroyView();
    }

    /**
     * 隐藏加载刷新
     */
    private void hideRefresh() {
        // Acts only when the spinner is showing, so it can run after every request, including
        // those not started by a pull.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void loadRanking(String type) {
        // Does nothing when there is no view model. Otherwise it sends a one-entry map whose
        // "type" value is the argument.
        if (viewModel != null) {
            Map<String, String> params = new HashMap<>();
            params.put("type", type);

            viewModel.submitForm(params, new HttpCallback<MainGameRankDataVo>() {

                @Override
                public void onBefore() {
                    super.onBefore();
                    // The first call only flips the flag, so the load started from initView shows
                    // no dialog. Every later tab switch or refresh shows it, and during a pull it
                    // appears alongside the spinner.
                    if (!loaded) {
                        loaded = true;
                    } else {
                        loadingDialog.show();
                    }
                }

                @Override
                public void onAfter() {
                    // Clears both progress indicators at the end of the request. The dialog is
                    // dismissed only if onBefore showed it.
                    super.onAfter();
                    showSuccess();
                    hideRefresh();

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(MainGameRankDataVo data) {
                    // A null response changes nothing. A response with a bad state shows its
                    // message as a toast and keeps the old list. A good state with null data also
                    // keeps the old list.
                    if (data != null) {
                        if (data.isStateOK()) {

                            if (data.data != null) {
                                BannerVo cover = data.data.cover;
                                // A cover makes the header show the cover picture and turns the
                                // header into a banner link. Without a cover, the built-in ranking
                                // picture is shown and the header is not clickable.
                                if (cover != null) {
                                    topBg.setVisibility(View.VISIBLE);
                                    Glide.with(_mActivity)
                                            .load(cover.getPic())
                                            .asBitmap()
                                            .placeholder(R.mipmap.img_placeholder_v_2)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                                    if (resource != null && topBg.getLayoutParams() != null) {
                                                        topBg.setImageBitmap(resource);

                                                        ViewGroup.LayoutParams layoutParams = topBg.getLayoutParams();
                                                        int screenWidth = ScreenUtils.getScreenWidth((Context) _mActivity);
                                                        int width = resource.getWidth();
                                                        int height = resource.getHeight();
                                                        // Scales the height so the image keeps its aspect
                                                        // ratio at full screen width. For example, a 750×300
                                                        // bitmap on a 1080-wide screen gives 300*1080/750 =
                                                        // 432. Integer division drops any fraction.
                                                        int newHeight = height * screenWidth / width;
                                                        layoutParams.width = screenWidth;
                                                        layoutParams.height = newHeight;
                                                        topBg.setLayoutParams(layoutParams);
                                                    }
                                                }
                                            });

                                    // The listener captures this response's cover, so a tap jumps
                                    // to the banner that came with the latest load.
                                    topBg.setOnClickListener(v -> onBannerClick(cover, v));
                                } else {
                                    Glide.with(_mActivity)
                                            .load(Integer.valueOf(R.mipmap.ic_game_ranking_1))
                                            .asBitmap()
                                            .placeholder(R.mipmap.img_placeholder_v_2)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                                    if (resource != null && topBg.getLayoutParams() != null) {
                                                        topBg.setImageBitmap(resource);

                                                        ViewGroup.LayoutParams layoutParams = topBg.getLayoutParams();
                                                        int screenWidth = ScreenUtils.getScreenWidth((Context) _mActivity);
                                                        int width = resource.getWidth();
                                                        int height = resource.getHeight();
                                                        // Same aspect-ratio sizing as the cover branch,
                                                        // applied to the built-in picture.
                                                        int newHeight = height * screenWidth / width;
                                                        layoutParams.width = screenWidth;
                                                        layoutParams.height = newHeight;
                                                        topBg.setLayoutParams(layoutParams);
                                                    }
                                                }
                                            });
                                    // Clears the previous response's banner link so a tap no
                                    // longer jumps to an old cover.
                                    topBg.setOnClickListener(null);
                                }
                                // Items are replaced, not appended, so the list holds only the
                                // latest response.
                                adapter.clearItems();

                                if (data.data.list != null && !data.data.list.isEmpty()) {
                                    // Rank numbers follow response order, starting at 1. Three
                                    // games become 1, 2 and 3, and the numbers are written onto
                                    // the response objects before they reach the adapter.
                                    int indexPosition = 1;
                                    for (GameInfoVo gameInfoVo : data.data.list) {
                                        gameInfoVo.setIndexPosition(indexPosition);
                                        indexPosition ++;
                                    }

                                    adapter.addItems(data.data.list);
                                }
                                // Runs even when the list was empty, so the cleared list is shown.
                                // Scrolling to the top makes a tab switch start at rank 1.
                                adapter.notifyDataChanged();
                                recyclerView.scrollToPosition(0);
                            }

                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }

                }

                private void onBannerClick(BannerVo cover, View v) {
                    // Builds a jump target from the cover's page_type and param and hands it to
                    // JumpHelper with the host activity.
                    AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(cover.getPage_type(), cover.getParam());
                    new JumpHelper(_mActivity).jump(jumpInfoBean);
                }
            });
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Each tab first shows the built-in header picture, which a later response with a cover
        // replaces. It then stores its key, gives itself the rounded white background and blue
        // text while the other two get no background and white text, and loads its ranking.
        switch (v.getId()) {
            case R.id.tv_type_1:
                Glide.with(_mActivity)
                        .load(Integer.valueOf(R.mipmap.ic_game_ranking_1))
                        .asBitmap()
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                if (resource != null && topBg.getLayoutParams() != null) {
                                    topBg.setImageBitmap(resource);

                                    ViewGroup.LayoutParams layoutParams = topBg.getLayoutParams();
                                    int screenWidth = ScreenUtils.getScreenWidth((Context) _mActivity);
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    // Scales the header to screen width while keeping the bitmap's
                                    // height-to-width ratio.
                                    int newHeight = height * screenWidth / width;
                                    layoutParams.width = screenWidth;
                                    layoutParams.height = newHeight;
                                    topBg.setLayoutParams(layoutParams);
                                }
                            }
                        });
                // Set before loadRanking so that a later pull-to-refresh reloads this tab.
                type = "hot";
                hotTab.setBackgroundResource(R.drawable.ts_shape_round_ffffff_40);
                newTab.setBackground(null);
                discountTab.setBackground(null);

                hotTab.setTextColor(Color.parseColor("#0089F8"));
                newTab.setTextColor(Color.parseColor("#FFFFFF"));
                discountTab.setTextColor(Color.parseColor("#FFFFFF"));
                loadRanking(type);
                break;
            case R.id.tv_type_2:
                Glide.with(_mActivity)
                        .load(Integer.valueOf(R.mipmap.ic_game_ranking_1))
                        .asBitmap()
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                if (resource != null && topBg.getLayoutParams() != null) {
                                    topBg.setImageBitmap(resource);

                                    ViewGroup.LayoutParams layoutParams = topBg.getLayoutParams();
                                    int screenWidth = ScreenUtils.getScreenWidth((Context) _mActivity);
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    // Same aspect-ratio sizing as the hot tab.
                                    int newHeight = height * screenWidth / width;
                                    layoutParams.width = screenWidth;
                                    layoutParams.height = newHeight;
                                    topBg.setLayoutParams(layoutParams);
                                }
                            }
                        });
                // Stored so that refreshing reloads the "new" ranking.
                type = "new";
                hotTab.setBackground(null);
                newTab.setBackgroundResource(R.drawable.ts_shape_round_ffffff_40);
                discountTab.setBackground(null);

                hotTab.setTextColor(Color.parseColor("#FFFFFF"));
                newTab.setTextColor(Color.parseColor("#0089F8"));
                discountTab.setTextColor(Color.parseColor("#FFFFFF"));
                loadRanking(type);
                break;
            case R.id.tv_type_3:
                Glide.with(_mActivity)
                        .load(Integer.valueOf(R.mipmap.ic_game_ranking_1))
                        .asBitmap()
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                if (resource != null && topBg.getLayoutParams() != null) {
                                    topBg.setImageBitmap(resource);

                                    ViewGroup.LayoutParams layoutParams = topBg.getLayoutParams();
                                    int screenWidth = ScreenUtils.getScreenWidth((Context) _mActivity);
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    // Same aspect-ratio sizing as the other tabs.
                                    int newHeight = height * screenWidth / width;
                                    layoutParams.width = screenWidth;
                                    layoutParams.height = newHeight;
                                    topBg.setLayoutParams(layoutParams);
                                }
                            }
                        });
                // Stored so that refreshing reloads the "discount" ranking.
                type = "discount";
                hotTab.setBackground(null);
                newTab.setBackground(null);
                discountTab.setBackgroundResource(R.drawable.ts_shape_round_ffffff_40);

                hotTab.setTextColor(Color.parseColor("#FFFFFF"));
                newTab.setTextColor(Color.parseColor("#FFFFFF"));
                discountTab.setTextColor(Color.parseColor("#0089F8"));
                loadRanking(type);
                break;
        }
    }

    /**
     * Override hooks give BaseFragment this page's layout resource and the id of its content view.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_ranking;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

}
