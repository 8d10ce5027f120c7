/*
 * Shows a ranked list of games from GameViewModel.loadFeatured under a fixed title bar, without
 * paging. Reload, lazy load and refresh each call loadData. On an OK response, loadData clears the
 * list, stamps each game with its 0-based position and adds the games, or adds a single
 * EmptyDataVo when none came back.
 */
package com.quavizo.app.core.view.main.newgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.main.newgame2.NewGameTopAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameViewModel;

public class WeekNewTop10Fragment extends BaseRecyclerFragment<GameViewModel> {

    @Override
    protected ItemAdapter createAdapter() {
        BaseFragment fragment;
        if (this.getParentFragment() == null) {
            fragment = this;
        } else {
            fragment = (BaseFragment) this.getParentFragment();
        }
        // Only the hosting fragment extra is attached here: the parent when nested, and otherwise
        // this fragment. Game rows are bound by NewGameTopAdapter, which is constructed with true.
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(GameInfoVo.class, new NewGameTopAdapter(_mActivity, true))
                .build()
                .putExtra(R.id.tag_fragment, fragment);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View topView = LayoutInflater.from(_mActivity)
                .inflate(R.layout.layout_game_detail_gift_bag, null);

        topView.findViewById(R.id.iv_back)
                .setOnClickListener(this::onBackClick);
        ((TextView) topView.findViewById(com.quavizo.app.core.R.id.tv_title)).setText("一周新游Top10");

        topView.findViewById(R.id.tv_gift_bag).setVisibility(View.GONE);
        // The title bar is inserted at index 0 of rootView so it appears above the list. Its
        // gift-bag entry is hidden and its back button pops this fragment.
        rootView.addView(topView, 0);

        setLoadingMoreEnabled(false);
    }

    private void onBackClick(View view) {
        pop();
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadData();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

    /**
     * Each refresh or reload replaces what is shown with the new response.
     */
    private void loadData() {
        if (viewModel == null) {
            return;
        }
        viewModel.loadFeatured(new HttpCallback<GameListVo>() {
            @Override
            public void onAfter() {
                // The loading state is cleared here, so it does not depend on which onSuccess
                // branch ran.
                super.onAfter();
                WeekNewTop10Fragment.this.showSuccess();
                stopLoading();
            }

            @Override
            public void onSuccess(final GameListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        // The list is cleared before the payload is checked, so an OK response
                        // never keeps earlier rows. A non-OK response leaves the rows and shows
                        // the server message.
                        clearAndNotify();
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            // indexPosition follows response order. Example: three games get
                            // positions 0, 1 and 2 in the order the server returned them.
                            int i = 0;
                            for (GameInfoVo vo : data.getData()) {
                                vo.setIndexPosition(i++);
                            }
                            addItems(data.getData());
                        } else {
                            addItem(new EmptyDataVo());
                        }
                        notifyAdapter();
                    } else {
                        ToastUtils.error(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public Object getTopView() {
        return null;
    }

    @Override
    protected String getTitle() {
        return "一周新游Top10";
    }
}
