/*
 * Member-centre screen built as one linear list under a status header. loadData fetches member
 * info, clears the list and refills it with card types, coupons and three fixed menu rows, then
 * chains loadMoneyCards to append money cards after them; a refresh repeats the whole chain. Taps
 * on member cards or money cards go to buy with type 1 or 2. receiveCoupon and toggleSign are
 * public entry points, and the adapter is given this fragment as an extra under R.id.tag_fragment.
 * The draw dialog is rebuilt on each open and kept in signDialog so it can be dismissed later.
 */
package com.quavizo.app.core.view.user.vip;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.SuperVipMemberInfoVo;
import com.quavizo.app.core.data.model.user.newvip.SignLuckVo;
import com.quavizo.app.core.data.model.user.newvip.SuperUserInfoVo;
import com.quavizo.app.core.data.model.user.newvip.VipMenuVo;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.vip.adapter.CouponAdapter;
import com.quavizo.app.core.view.vip.adapter.SuperCardAdapter;
import com.quavizo.app.core.view.vip.adapter.VipMenuAdapter;
import com.quavizo.app.core.view.vip.adapter.VipSignAdapter;
import com.quavizo.app.core.view.vip.card.SuperVipCardAdapter;
import com.quavizo.app.core.vm.user.VipViewModel;

/**
 * 会员中心: 会员卡 (开通), 会员券 (领取), 会员权益, 省钱卡 (购买), 签到抽奖
 */
public class VipFragment extends BaseRecyclerFragment<VipViewModel> {

    /**
     * Header line showing the membership expiry or a join prompt; it is created once in initView,
     * and only its text changes on reload.
     */
    private TextView stateText;
    /**
     * Latest sign-in draw dialog; it is replaced each time showSignDialog runs and is null until
     * the first open.
     */
    private BottomPopupDialog signDialog;

    @Override
    protected ItemAdapter createAdapter() {
        // Rows are dispatched by data class, so one list can mix card types, coupons, menu entries
        // and money cards.
        ItemAdapter itemAdapter = new ItemAdapter.Builder<>()
                .register(SuperUserInfoVo.CardTypeVo.class, new SuperCardAdapter(_mActivity))
                .register(SuperUserInfoVo.CouponVo.class, new CouponAdapter(_mActivity))
                .register(VipMenuVo.class, new VipMenuAdapter(_mActivity))
                .register(SuperVipMemberInfoVo.DataBean.CardType.class, new SuperVipCardAdapter(_mActivity, true))
                .build()
                .putExtra(R.id.tag_fragment, this);
        // Only the two card kinds buy on tap: member card types use type 1 and money cards use
        // type 2. Coupons and menu rows are ignored here.
        itemAdapter.setOnItemClickListener((view, pos, data) -> {
            if (data instanceof SuperUserInfoVo.CardTypeVo) {
                buy(1, ((SuperUserInfoVo.CardTypeVo) data).getId());
            } else if (data instanceof SuperVipMemberInfoVo.DataBean.CardType) {
                buy(2, ((SuperVipMemberInfoVo.DataBean.CardType) data).getId());
            }
        });
        return itemAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar("会员中心");
        // Each load fills the whole list at once, so paging is switched off.
        setLoadingMoreEnabled(false);
        stateText = new TextView(_mActivity);
        stateText.setPadding(40, 30, 40, 30);
        stateText.setTextSize(16);
        // The header is added once here; refreshes only replace its text, so it stays above the
        // rebuilt items.
        addHeaderView(stateText);
        loadData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh reruns the full chain, including the money-card request that follows member
        // info.
        loadData();
    }

    private void loadData() {
        // This path returns without sending a request, so stopLoading is never reached.
        if (viewModel == null) {
            return;
        }
        viewModel.loadMemberInfo(new HttpCallback<SuperUserInfoVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Stopping the loading indicator here rather than in onSuccess means the early
                // return on a bad response does not skip it.
                stopLoading();
            }

            @Override
            public void onSuccess(SuperUserInfoVo data) {
                // A null body, a failed state or missing data leaves the current list untouched. A
                // message is shown only when a body arrived.
                if (data == null || !data.isStateOK() || data.getData() == null) {
                    if (data != null) ToastUtils.show(_mActivity, data.getMsg());
                    return;
                }
                SuperUserInfoVo.DataBean info = data.getData();
                // A value of 1 marks an active member; any other value shows the join prompt.
                stateText.setText(info.getIs_member() == 1 ? "会员有效期至 " + info.getExpire_label() : "开通会员，尊享会员特权");
                // The list is cleared before adding so a refresh does not duplicate rows. The
                // adding order is the display order: cards, coupons, then the fixed menu.
                clearAndNotify();
                addItems(info.getCard_list());
                addItems(info.getCoupon_list());
                // The three menu rows are local constants with ids 1 to 3, not server data.
                addItem(new VipMenuVo(1, "出售减免", "出售小号手续费减免", "会员专享"));
                addItem(new VipMenuVo(2, "会员游戏", "会员专属游戏福利", "每日更新"));
                addItem(new VipMenuVo(3, "签到抽奖", "每日签到抽取平台币、积分、代金券", "每日一次"));
                notifyAdapter();
                // Money cards are requested only after member info succeeds, so they are added
                // after the menu rows.
                loadMoneyCards();
            }
        });
    }

    private void loadMoneyCards() {
        // Only a successful response is handled; a bad one just leaves money cards out.
        viewModel.loadMoneyCardInfo(new HttpCallback<SuperVipMemberInfoVo>() {
            @Override
            public void onSuccess(SuperVipMemberInfoVo data) {
                if (data != null && data.isStateOK() && data.getData() != null) {
                    // Appended without clearing, because loadData has already cleared the list for
                    // this round.
                    addItems(data.getData().getCard_list());
                }
            }
        });
    }

    private void buy(int type, int cardId) {
        // When checkLogin returns false, nothing is sent.
        if (!checkLogin()) {
            return;
        }
        viewModel.buy(type, cardId, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null) {
                    // Success only shows a toast; the list is not reloaded after a purchase.
                    ToastUtils.show(_mActivity, data.isStateOK() ? "购买成功" : data.getMsg());
                }
            }
        });
    }

    /** 领取会员券 */
    public void receiveCoupon(int couponId) {
        if (!checkLogin()) {
            return;
        }
        // On success the whole page reloads so the coupon rows reflect the claim. A failure only
        // shows the server message.
        viewModel.receiveCoupon(couponId, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data == null) {
                    return;
                }
                ToastUtils.show(_mActivity, data.isStateOK() ? "领取成功" : data.getMsg());
                if (data.isStateOK()) {
                    loadData();
                }
            }
        });
    }

    /** 打开 / 关闭签到抽奖 */
    public void toggleSign(boolean show) {
        // Closing only dismisses an existing dialog and needs no login check.
        if (!show) {
            if (signDialog != null) signDialog.dismiss();
            return;
        }
        if (!checkLogin()) {
            return;
        }
        // The prize list is fetched each time the dialog opens. The dialog appears only when the
        // state is OK and data is present.
        viewModel.loadSignLuck(new HttpCallback<SignLuckVo>() {
            @Override
            public void onSuccess(SignLuckVo data) {
                if (data != null && data.isStateOK() && data.getData() != null) {
                    showSignDialog(data);
                } else if (data != null) {
                    ToastUtils.show(_mActivity, data.getMsg());
                }
            }
        });
    }

    private void showSignDialog(SignLuckVo prizes) {
        // The dialog content is built in code: a three-column prize grid above a draw button, on a
        // white background.
        LinearLayout layout = new LinearLayout(_mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        RecyclerView list = new RecyclerView(_mActivity);
        list.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        // A separate adapter for the dialog, so prize selection does not touch the page list.
        ItemAdapter signAdapter = new ItemAdapter.Builder<>().register(SignLuckVo.DataBean.class, new VipSignAdapter(_mActivity)).build();
        signAdapter.setItems(prizes.getData());
        list.setAdapter(signAdapter);
        TextView draw = new TextView(_mActivity);
        draw.setText("签到抽奖");
        draw.setGravity(Gravity.CENTER);
        draw.setPadding(0, 30, 0, 30);
        layout.addView(list);
        layout.addView(draw);
        // -1 and -2 are the numeric values of LayoutParams.MATCH_PARENT and WRAP_CONTENT.
        signDialog = new BottomPopupDialog(_mActivity, layout, -1, -2, Gravity.CENTER);
        // The draw result is applied to the same prize objects the grid shows, so marking them
        // below updates the grid after notifyDataSetChanged.
        draw.setOnClickListener(v -> viewModel.signLuck(new HttpCallback<SignLuckVo>() {
            @Override
            public void onSuccess(SignLuckVo data) {
                if (data == null || !data.isStateOK() || data.getData() == null || data.getData().isEmpty()) {
                    if (data != null) ToastUtils.show(_mActivity, data.getMsg());
                    return;
                }
                // The first returned entry is taken as the won prize and matched to the grid by
                // id.
                SignLuckVo.DataBean won = data.getData().get(0);
                for (SignLuckVo.DataBean prize : prizes.getData()) {
                    // Every prize is reset here, so only prizes with the won id end up selected;
                    // if no id matches, none is.
                    prize.setSelected(prize.getId() == won.getId());
                }
                signAdapter.notifyDataSetChanged();
                // Disabling the button allows one draw per dialog; reopening builds a new dialog
                // with an enabled button.
                draw.setEnabled(false);
                ToastUtils.show(_mActivity, "抽中 " + won.getTitle());
            }
        }));
        signDialog.show();
    }
}
