/*
 * Game detail page. The header shows the name, intro, description and icon, along with a favorite
 * toggle. Five tabs sit below it: info, coupons, activities, servers and comments. Tab 0 is drawn
 * inside this page, with a welfare row followed by the activity rows. Tabs 1 to 4 are child
 * fragments that are created the first time they are opened and then hidden or shown. Game info
 * arrives asynchronously into gameInfo, and several methods return defaults until it is set.
 */
package com.quavizo.app.core.view.game;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameAcitivtiesListVo;
import com.quavizo.app.core.data.model.game.GameDataVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.detail.GameWelfareDataVo;
import com.quavizo.app.core.data.model.game.detail.GameWelfareVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.comment.GameCommentFragment;
import com.quavizo.app.core.view.game.holder.ActivitiesBinder;
import com.quavizo.app.core.view.game.holder.WelfareBinder;
import com.quavizo.app.core.vm.game.GameDetailViewModel;
import com.quavizo.app.glide.ImageLoader;

/**
 * 游戏详情: 头部信息、收藏, 以及 详情 / 代金券 / 活动 / 开服 / 评论 五个 tab (福利行的代金券数打开 tab 1)
 */
public class GameDetailFragment extends BaseFragment<GameDetailViewModel> {

    /**
     * Read from the "gameid" argument; it is 0 when there are no arguments.
     */
    private int gameId;
    private int gameType;
    /**
     * Null until loadGameInfo succeeds. showFavorite, favorite, createTab and the getters all
     * handle null.
     */
    private GameInfoVo gameInfo;
    /**
     * One slot per tab index. Slot 0 is never filled because the info tab is drawn in this page.
     * Slots 1 to 4 are created lazily by createTab.
     */
    private final Fragment[] tabs = new Fragment[5];
    /**
     * -1 means no tab has been selected yet, so the first switchTab call is never skipped as the
     * current tab.
     */
    private int currentTab = -1;
    private TextView[] tabViews;
    private ItemAdapter detailAdapter;

    public static GameDetailFragment newInstance(int gameId, int gameType) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
        bundle.putInt("game_type", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments are read before super.initView, so the ids are already set when it runs.
        if (getArguments() != null) {
            gameId = getArguments().getInt("gameid");
            gameType = getArguments().getInt("game_type");
        }
        super.initView(savedInstanceState);
        initTitleBar("游戏详情");
        // The array order sets the tab indexes: 0 info, 1 coupon, 2 activity, 3 server, 4 comment.
        // switchTab, createTab and handleClick all depend on this order.
        tabViews = new TextView[]{findViewById(R.id.tv_tab_info), findViewById(R.id.tv_tab_coupon), findViewById(R.id.tv_tab_activity),
                findViewById(R.id.tv_tab_server), findViewById(R.id.tv_tab_comment)};
        // One shared listener handles every tab. It is given the info tab and the list and info
        // layout, whose visibility handleClick changes.
        GameDetailClickListener listener = new GameDetailClickListener(this, tabViews[0], tabViews[2], tabViews[3], tabViews[4],
                findViewById(R.id.rv_detail_list), findViewById(R.id.ll_detail_info));
        for (TextView tab : tabViews) {
            tab.setOnClickListener(listener);
        }
        findViewById(R.id.tv_game_favorite).setOnClickListener(v -> favorite());
        RecyclerView detailList = findViewById(R.id.rv_detail_list);
        detailList.setLayoutManager(new LinearLayoutManager(_mActivity));
        detailAdapter = new ItemAdapter.Builder<>()
                .register(GameWelfareVo.class, new WelfareBinder(_mActivity))
                .register(GameAcitivtiesListVo.GameAcitivtiesVo.class, new ActivitiesBinder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
        detailList.setAdapter(detailAdapter);
        // Tab 0 is selected before any data arrives, so the info area is visible and the child
        // container is hidden from the start.
        switchTab(0);
        loadGameInfo();
    }

    private void loadGameInfo() {
        if (viewModel == null) {
            return;
        }
        viewModel.loadGameInfo(gameId, new HttpCallback<GameDataVo>() {
            @Override
            public void onSuccess(GameDataVo data) {
                if (data == null) {
                    return;
                }
                // A response with OK state but no data is treated as a failure and only shows its
                // message.
                if (!data.isStateOK() || data.getData() == null) {
                    ToastUtils.show(_mActivity, data.getMsg());
                    return;
                }
                // Everything after this waits for the game info: the header, the favorite label
                // and the detail list.
                showGameInfo(data.getData());
            }
        });
    }

    private void showGameInfo(GameInfoVo info) {
        gameInfo = info;
        setTitle(info.getGamename());
        ((TextView) findViewById(R.id.tv_game_name)).setText(info.getGamename());
        ((TextView) findViewById(R.id.tv_game_intro)).setText(info.getGame_summary());
        ((TextView) findViewById(R.id.tv_game_desc)).setText(info.getGame_desc());
        ImageLoader.loadImage(_mActivity, info.getGameicon(), (ImageView) findViewById(R.id.iv_game_icon));
        showFavorite();
        loadDetailList();
    }

    /** 详情 tab 的列表: 游戏返利, 然后是游戏活动 */
    private void loadDetailList() {
        viewModel.loadGameBenefit(gameId, new HttpCallback<GameWelfareDataVo>() {
            @Override
            public void onSuccess(GameWelfareDataVo data) {
                if (data != null && data.isStateOK() && data.getData() != null) {
                    detailAdapter.addItem(data.getData());
                }
                viewModel.loadGameActivity(gameId, new HttpCallback<GameAcitivtiesListVo>() {
                    @Override
                    public void onSuccess(GameAcitivtiesListVo data) {
                        if (data != null && data.isStateOK() && data.getData() != null) {
                            detailAdapter.addItems(data.getData());
                        }
                    }
                });
            }
        });
    }

    /**
     * The label reads as favorited only when is_favorite is exactly 1. A null gameInfo gives the
     * not-favorited label.
     */
    private void showFavorite() {
        ((TextView) findViewById(R.id.tv_game_favorite)).setText(gameInfo != null && gameInfo.getIs_favorite() == 1 ? "已收藏" : "收藏");
    }

    private void favorite() {
        if (!checkLogin() || viewModel == null) {
            return;
        }
        viewModel.favorite(gameId, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data == null) {
                    return;
                }
                if (data.isStateOK() && gameInfo != null) {
                    // The flag is flipped locally instead of being reloaded: 1 becomes 0 and any
                    // other value becomes 1. The server message is then shown whether or not the
                    // request succeeded.
                    gameInfo.setIs_favorite(gameInfo.getIs_favorite() == 1 ? 0 : 1);
                    showFavorite();
                }
                ToastUtils.show(_mActivity, data.getMsg());
            }
        });
    }

    /** GameDetailClickListener 的点击: 被点的 tab 变为当前 tab; 详情 tab 显示简介, 其余显示子页面 */
    public static void handleClick(GameDetailFragment fragment, TextView info, TextView activity, TextView server, TextView comment,
                                   RecyclerView list, LinearLayout infoLayout, View view) {
        for (int i = 0; i < fragment.tabViews.length; i++) {
            if (fragment.tabViews[i] == view) {
                fragment.switchTab(i);
            }
        }
        infoLayout.setVisibility(view == info ? View.VISIBLE : View.GONE);
        list.setVisibility(view == info ? View.VISIBLE : View.GONE);
    }

    /**
     * The selected tab turns #FF4E5E and the others #333333. Tab 0 only shows the info layout and
     * makes no fragment transaction. Choosing the current tab again does nothing more. Otherwise
     * every created tab is hidden, and the chosen one is shown, or created and added on first use.
     * For example, switchTab(2) then switchTab(1) adds the activity fragment, hides it, then adds
     * the coupon fragment; a later switchTab(2) just shows the existing activity fragment.
     */
    public void switchTab(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(i == index ? Color.parseColor("#FF4E5E") : Color.parseColor("#333333"));
        }
        findViewById(R.id.ll_detail_info).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.fl_detail_container).setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        if (index == 0 || index == currentTab) {
            currentTab = index;
            return;
        }
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            if (tab != null) {
                transaction.hide(tab);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.fl_detail_container, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        // commitAllowingStateLoss lets the switch go ahead even after the state has been saved;
        // the transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
        currentTab = index;
    }

    /**
     * Any index other than 1, 2 or 3 returns the comment tab. The game name is copied when the tab
     * is created, so a comment tab opened before the info loads gets an empty name.
     */
    private Fragment createTab(int index) {
        if (index == 1) {
            return GameCouponFragment.newInstance(gameId);
        }
        if (index == 2) {
            return GameActivityFragment.newInstance(gameId);
        }
        if (index == 3) {
            return ServerListFragment.newInstance(gameId);
        }
        return GameCommentFragment.newInstance(gameId, gameInfo != null ? gameInfo.getGamename() : "");
    }

    /** 短评列表 */
    public void openShortCommentList() {
        // Selects the comment tab by index; it does not go through handleClick.
        switchTab(4);
    }

    /**
     * Both values fall back to 0 until the game info has loaded.
     */
    public int getThemeType() {
        return gameInfo != null ? gameInfo.getTheme_type() : 0;
    }

    public int getSkinType() {
        return gameInfo != null ? gameInfo.getSkin_type() : 0;
    }

    public int getGameType() {
        return gameType;
    }
}
