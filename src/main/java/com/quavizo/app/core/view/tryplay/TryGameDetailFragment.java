/*
 * Shows one trial-play task: a header with the game's icon, name, deadline and an action button,
 * and a list of task items below it. The header and the list both come from one getTryGameInfo
 * request, keyed by the trial id passed in the fragment arguments. initView reads that id, wires
 * the views and loads; pull-to-refresh and login changes rerun the same request. The joined flag,
 * set while binding the header, decides whether the button joins the trial or opens the game. A
 * successful join reloads the screen and sets RESULT_OK so the opening list can refresh.
 */
package com.quavizo.app.core.view.tryplay;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.tryplay.TryGameInfoVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.view.tryplay.holder.TryGameInfoAdapter;
import com.quavizo.app.core.vm.tryplay.TryGameViewModel;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

public class TryGameDetailFragment extends BaseFragment<TryGameViewModel> {
    /**
     * gameId and gameType are filled only when a response with top info is bound; until then they
     * stay 0 and are what onInfoClick and onActionClick pass on.
     */
    private int gameId;
    private int gameType;
    private int tryGameId;

    /**
     * The trial id is stored under the same argument key that initView reads back, so the two keys
     * must stay identical.
     */
    public static TryGameDetailFragment newInstance(int id) {
        TryGameDetailFragment fragment = new TryGameDetailFragment();
        Bundle args = new Bundle();
        args.putInt("", id);
        fragment.setArguments(args);
        return fragment;
    }

    private ImageView gameIcon;
    private TextView gameNameText;
    private TextView deadlineText;
    private RecyclerView recyclerView;
    private LinearLayout gameInfoLayout;

    private TextView actionButton, otherGameNameText;

    private ItemAdapter adapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without arguments tryGameId keeps its default of 0, and that id is what gets requested
        // and joined.
        if (getArguments() != null) {
            tryGameId = getArguments().getInt("");
        }
        super.initView(savedInstanceState);
        setTitle("");

        // initViews must run before loadContent, because the request callbacks use
        // swipeRefreshLayout and the adapter that it creates.
        initViews();

        loadContent();
    }

    private void initViews() {
        swipeRefreshLayout = findView(R.id.swipe_refresh_layout);

        gameInfoLayout = findView(R.id.ll_game_info);
        gameIcon = findView(R.id.iv_game_icon);
        gameNameText = findView(R.id.tv_game_name);
        deadlineText = findView(R.id.tv_try_game_deadline);
        recyclerView = findView(R.id.recycler_view);
        actionButton = findView(R.id.tv_try_game_action);
        otherGameNameText = (TextView) findView(R.id.tv_other_game_name);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh reruns the whole info request; the spinner is turned off in that
        // request's onAfter.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        initAdapter();

        actionButton.setOnClickListener(this::onActionClick);
        gameInfoLayout.setOnClickListener(this::onInfoClick);
    }

    private void onRefresh() {
        loadContent();
    }

    private void onActionClick(View v) {
        // A click that arrives after the fragment is no longer alive is dropped.
        if (!isAlive()) {
            return;
        }
        // joined reflects the last bound header, so before any successful load the button tries to
        // join.
        if (joined) {
            goGameDetail(gameId, gameType);
        } else {
            joinGame(tryGameId);
        }
    }

    private void onInfoClick(View v) {
        goGameDetail(gameId, gameType);
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Two row types are registered: EmptyDataVo for the placeholder and TrialItemInfoVo for
        // task items. The fragment itself is attached under tag_fragment so the item binders can
        // reach it.
        adapter = new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(TryGameInfoVo.TrialItemInfoVo.class, new TryGameInfoAdapter(_mActivity))
                .build().putExtra(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
    }

    private void setGameInfoVisible(int visible) {
        gameInfoLayout.setVisibility(visible);
    }

    @Override
    protected void onLoginStateChanged() {
        super.onLoginStateChanged();
        loadContent();
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    /**
     * Written only in bindGameInfo, from the top info's is_join value, and read by onActionClick.
     */
    private boolean joined = false;

    private void loadContent() {
        fetchGameInfo();
    }

    private void fetchGameInfo() {
        fetchTryGameInfo(false);
    }

    private void fetchTryGameInfo(boolean refreshList) {
        if (viewModel != null) {
            // onAfter stops the refresh spinner and calls showSuccess whatever the outcome.
            // onSuccess binds only an OK response, toasts the server message otherwise, and
            // ignores a null response.
            viewModel.getTryGameInfo(tryGameId, new HttpCallback<TryGameInfoVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(TryGameInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            bindGameInfo(refreshList, data.getData());
                        } else {
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * With null data the header is hidden and the list shows a single empty placeholder. Otherwise
     * the header is shown only when top_info exists, and the list is rebuilt from the server
     * items.
     */
    private void bindGameInfo(boolean refreshList, TryGameInfoVo.DataBean data) {
        if (data == null) {
            setGameInfoVisible(View.GONE);
            adapter.clear();
            adapter.addData(new EmptyDataVo());
            adapter.notifyData();
            return;
        }

        if (data.getTop_info() != null) {
            TryGameInfoVo.TryTopInfoVo topInfo = data.getTop_info();
            setGameInfoVisible(View.VISIBLE);
            gameId = topInfo.getGameid();
            gameType = topInfo.getGame_type();
            ImageLoader.loadGameIcon(_mActivity, topInfo.getGameicon(), gameIcon);
            gameNameText.setText(topInfo.getGamename());
            // endtime is treated as seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic, so large values do not overflow int (90 becomes 90000).
            deadlineText.setText("" + DateUtils.formatDate(topInfo.getEndtime() * 1000L, ""));

            // The other-game line is hidden when its name is null or empty, so a stale name from
            // an earlier bind does not stay visible.
            if (!TextUtils.isEmpty(topInfo.getOtherGameName())) {
                otherGameNameText.setVisibility(View.VISIBLE);
                otherGameNameText.setText(topInfo.getOtherGameName());
            } else {
                otherGameNameText.setVisibility(View.GONE);
            }

            // Each branch builds a fresh 6dp rounded background. Not joined gives blue fill with
            // white text and sets joined=false; joined gives grey fill with blue text and sets
            // joined=true.
            if (!topInfo.getIs_join()) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(ScreenUtils.dp2px(_mActivity, 6));
                gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_0052ef));
                actionButton.setBackground(gradientDrawable);
                actionButton.setTextColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
                actionButton.setText("");
                joined = false;
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(ScreenUtils.dp2px(_mActivity, 6));
                gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_e5e5e5));
                actionButton.setBackground(gradientDrawable);
                actionButton.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_0052ef));
                actionButton.setText("\u5df2\u62a5\u540d\uff0c\u53bb\u4e0b\u8f7d\u6e38\u620f");
                joined = true;
            }
        } else {
            setGameInfoVisible(View.GONE);
        }

        // The list is cleared on every bind, so a refresh replaces the items instead of appending
        // to them.
        adapter.clear();
        if (data.getList() != null && !data.getList().isEmpty()) {
            adapter.addAllData(data.getList());
        } else {
            adapter.addData(new EmptyDataVo());
        }
        adapter.notifyData();
    }

    private void joinGame(int id) {
        if (viewModel != null) {
            // The loading indicator is shown in onBefore and hidden in onAfter, whether or not the
            // request succeeds. On an OK response the info is reloaded, which switches the button
            // to its joined style, and RESULT_OK is set for the fragment that started this one.
            viewModel.joinTryGame(id, new HttpCallback<BaseVo>() {

                @Override
                public void onBefore() {
                    super.onBefore();
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            loadContent();
                            setFragmentResult(RESULT_OK, null);
                        } else {
                            ToastUtils.showErrorMsg(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike joinGame, no loading indicator is shown here. An OK response reloads the info and
     * shows a success toast; an error response toasts the server message.
     */
    public void quitGame(int id) {
        if (viewModel != null) {
            viewModel.quitTryGame(id, new HttpCallback<BaseVo>() {

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            loadContent();
                            ToastUtils.showSuccessMsg("");
                        } else {
                            ToastUtils.showErrorMsg(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_try_game_task;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    protected String getTitle() {
        return "";
    }

}
