/*
 * Coupon tab for one game. GameDetailFragment creates it with the game id. It loads the game's
 * coupons into a single-page list on the first lazy load and on refresh. Claiming a coupon needs a
 * login. A successful claim reloads the list so the coupon's new state appears.
 */
package com.quavizo.app.core.view.game;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameCouponListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.game.holder.CouponListHolder;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameViewModel;

/**
 * 游戏代金券
 */
public class GameCouponFragment extends BaseRecyclerFragment<GameViewModel> {
    /**
     * Read from the "gameid" argument; it stays 0 when there are no arguments.
     */
    private int gameId;

    public static GameCouponFragment newInstance(int gameId) {
        GameCouponFragment fragment = new GameCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // The adapter is given this fragment under R.id.tag_fragment, so coupon rows can reach it.
        return new ItemAdapter.Builder()
                .register(GameCouponListVo.DataBean.class, new CouponListHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The id is read before super.initView, so it is already set for anything that runs
        // afterwards.
        if (getArguments() != null) {
            gameId = getArguments().getInt("gameid");
        }
        super.initView(savedInstanceState);
        setTitle("代金券");
        // All coupons come in one response, so loading more is turned off.
        setLoadingMoreEnabled(false);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadCoupons();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadCoupons();
    }

    private void loadCoupons() {
        if (viewModel == null) {
            return;
        }
        // stopLoading in onAfter ends the refresh indicator whether the request succeeded or
        // failed.
        viewModel.loadDownloads(gameId, new HttpCallback<GameCouponListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                stopLoading();
            }

            @Override
            public void onSuccess(GameCouponListVo data) {
                // The list is cleared only when the state is OK. A failed reload keeps the old
                // coupons and shows the server message; a null response shows nothing.
                if (data != null && data.isStateOK()) {
                    clearAndNotify();
                    if (data.getData() != null && !data.getData().isEmpty()) {
                        addItems(data.getData());
                    } else {
                        // A null or empty coupon list becomes one empty placeholder row.
                        addItem(new EmptyDataVo());
                    }
                    notifyAdapter();
                } else if (data != null) {
                    ToastUtils.error(_mActivity, data.getMsg());
                }
            }
        });
    }

    /*领取代金券*/
    public void receiveCoupon(String couponId) {
        // couponId must be a decimal integer string, because Integer.parseInt throws on anything
        // else. Nothing is sent without a login or a view model.
        if (checkLogin() && viewModel != null) {
            viewModel.loadTags(Integer.parseInt(couponId), new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null && data.isStateOK()) {
                        ToastUtils.success(_mActivity, "领取成功");
                        // The list reloads after a successful claim so the claimed coupon shows
                        // its updated state from the server.
                        loadCoupons();
                    } else if (data != null) {
                        ToastUtils.error(_mActivity, data.getMsg());
                    }
                }
            });
        }
    }
}
