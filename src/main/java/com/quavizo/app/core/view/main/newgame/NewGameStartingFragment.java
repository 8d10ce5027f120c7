/*
 * Shows recently launched games grouped into titled sections from a single loadAll request, with a
 * tappable header that opens NewGameAppointmentFragment. Reload, lazy load and refresh all call
 * loadData. loadData clears the list and adds a NewGameTitleVo followed by that group's games for
 * each non-empty group. It then adds an EmptyDataVo when no groups came back, and always a
 * trailing NoMoreDataVo. receiveCoupon claims a coupon, marks it in startingHeader and refreshes
 * the adapter.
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
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.coupon.GameCouponsListVo;
import com.quavizo.app.core.data.model.game.coupon.GameStartingListVo;
import com.quavizo.app.core.data.model.new_game.NewGameStartingHeaderVo;
import com.quavizo.app.core.data.model.new_game.NewGameTitleVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.main.item2.NoMoreDataItem;
import com.quavizo.app.core.view.main.newgame2.NewGameStartingGameAdapter;
import com.quavizo.app.core.view.main.newgame2.NewGameStartingHeaderAdapter;
import com.quavizo.app.core.view.main.newgame2.NewGameTitleAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameViewModel;

import java.util.List;

public class NewGameStartingFragment extends BaseRecyclerFragment<GameViewModel> {

    @Override
    protected ItemAdapter createAdapter() {
        BaseFragment fragment;
        if (this.getParentFragment() == null) {
            fragment = this;
        } else {
            fragment = (BaseFragment) this.getParentFragment();
        }
        // One binder is registered per row class: the empty marker, the starting header, the
        // section title, the GameInfoVo game row and the trailing no-more-data marker. The hosting
        // fragment (the parent when nested) and this fragment are attached as extras.
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(NewGameStartingHeaderVo.class, new NewGameStartingHeaderAdapter(_mActivity))
                .register(NewGameTitleVo.class, new NewGameTitleAdapter(_mActivity))
                .register(GameInfoVo.class, new NewGameStartingGameAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, fragment)
                .putExtra(R.id.tag_sub_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }


    /**
     * Holds the coupon groups that receiveCoupon searches and updates in place. It starts as a
     * newly constructed header object.
     */
    private NewGameStartingHeaderVo startingHeader = new NewGameStartingHeaderVo();

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View topView = LayoutInflater.from(_mActivity)
                .inflate(R.layout.layout_game_detail_gift_bag, null);

        topView.findViewById(R.id.iv_back)
                .setOnClickListener(this::onBackClick);
        ((TextView) topView.findViewById(com.quavizo.app.core.R.id.tv_title)).setText("近期上线");

        topView.findViewById(R.id.tv_gift_bag).setVisibility(View.GONE);
        // The title bar goes in at index 0 of rootView, above the list. Load-more is disabled,
        // since every load here fetches the whole list in one call and replaces it.
        rootView.addView(topView, 0);

        setLoadingMoreEnabled(false);

        View headerView = LayoutInflater.from(_mActivity)
                .inflate(R.layout.layout_game_starting_list_head, null);

        headerView.setOnClickListener(this::onHeaderClick);
        // The header is added to recyclerView as a header, not as an adapter item. A tap anywhere
        // on it opens NewGameAppointmentFragment.
        recyclerView.addHeaderView(headerView);
    }


    private void onBackClick(View view) {
        pop();
    }

    private void onHeaderClick(View view) {
        startFragment(new NewGameAppointmentFragment());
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

    private void loadData() {
        if (viewModel == null) {
            return;
        }
        viewModel.loadAll(new HttpCallback<GameStartingListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                NewGameStartingFragment.this.showSuccess();
                stopLoading();
            }

            @Override
            public void onSuccess(final GameStartingListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        // The list is cleared only for an OK response with a non-null payload. A
                        // non-OK response or a null payload keeps the old rows.
                        if (data.getData() != null) {

                            clearAndNotify();

                            // hasData becomes true as soon as the response has any group, even if
                            // every group's list is empty. Example: group A with 3 games and group
                            // B with 0 games give title A, its 3 games, then NoMoreDataVo. An
                            // empty group list gives EmptyDataVo, then NoMoreDataVo.
                            boolean hasData = false;

                            List<GameStartingListVo.GameDataVo> list = data.getData();

                            if (list != null && !list.isEmpty()) {
                                for (GameStartingListVo.GameDataVo vo : list) {
                                    // A group with no games gets neither a title nor rows, so no
                                    // empty section heading appears. Each group's getList must
                                    // return a non-null list here.
                                    if (!vo.getList().isEmpty()) {
                                        //添加标题
                                        addItem(new NewGameTitleVo().setTitle(vo.getName()));
                                        //添加游戏列表
                                        addItems(vo.getList());
                                    }
                                }
                                hasData = true;
                            }

                            if (!hasData) {
                                addItem(new EmptyDataVo());
                            }

                            addItem(new NoMoreDataVo());

                            notifyAdapter();
                        }
                    } else {
                        ToastUtils.error(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Claims couponId for the group itemId, but only after checkLogin and checkUserState both
     * pass. The request goes through viewModel.loadTags with the coupon id.
     */
    public void receiveCoupon(int couponId, int itemId) {
        if (checkLogin() && checkUserState()) {
            if (viewModel == null) {
                return;
            }
            viewModel.loadTags(couponId, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        // On an OK response, each coupon whose id equals couponId, inside any
                        // group whose itemId matches, gets status 10, and notifyAdapter then
                        // redraws the list. A non-OK response only shows the server message.
                        if (data.isStateOK()) {
                            ToastUtils.success(_mActivity, "领取成功");
                            if (startingHeader.getList() != null) {
                                List<GameCouponsListVo.DataBean> list = startingHeader.getList();
                                if (list != null && !list.isEmpty()) {
                                    for (GameCouponsListVo.DataBean dataBean : list) {
                                        if (dataBean.getItemId() == itemId) {
                                            List<GameCouponsListVo.CouponVo> couponVos = dataBean.getCoupon_list();
                                            for (GameCouponsListVo.CouponVo couponVo : couponVos) {
                                                if (couponId == couponVo.getCoupon_id()) {
                                                    couponVo.setStatus(10);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            notifyAdapter();
                        } else {
                            ToastUtils.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    @Override
    public Object getTopView() {
        return null;
    }

    @Override
    protected String getTitle() {
        return "近期上线";
    }
}
