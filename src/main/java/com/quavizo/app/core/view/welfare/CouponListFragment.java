/*
 * Shows the user's coupons in a pull-to-refresh list split across three tabs (game, platform,
 * history), chosen either by the launch argument or by tapping the header rows. Every list load
 * goes through loadCoupons, which asks the view model for one page of the current tabType and then
 * replaces or appends adapter items. The page and tabType fields are the shared state that
 * refresh, load-more, tab clicks, visibility and reload all reset or read. A separate stats
 * request, sent once from initView, fills the usable counts shown on the game and platform header
 * rows.
 */
package com.quavizo.app.core.view.welfare;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.douqugflsy.game.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.welfare.MyCouponRecordStatVo;
import com.quavizo.app.core.data.model.welfare.MyCouponsListVo;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.user.welfare.holder.CouponItemProvider;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.message2.MessageQueryViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券 Fragment（游戏/平台/历史）
 */
public class CouponListFragment extends BaseFragment<MessageQueryViewModel> {

    // TabType: "game" = 游戏券, "platform" = 平台券, "history" = 历史券
    public String tabType = "game";

    /**
     * Paged list with pull-to-refresh and load-more; its LoadingListener, set in initView, drives
     * page and loadCoupons.
     */
    private XRecyclerView recyclerView;
    private ItemAdapter adapter;
    // 为 -1 时表示没有更多数据
    private int page = 1;
    /**
     * Fixed page size sent with each request and also the end-of-data threshold: a reply with
     * fewer than 12 items sets page to -1.
     */
    private int pageSize = 12;

    // 上方信息栏：tab view + tips
    private LinearLayout gameCouponLayout;
    private LinearLayout mallCouponLayout;
    private LinearLayout historyCouponLayout;
    private TextView gameCouponName;
    private TextView gameCouponTips;
    private TextView mallCouponName;
    private TextView mallCouponTips;
    private TextView historyCouponName;
    private TextView historyCouponTips;
    private TextView tipsView;

    private BottomPopupDialog tipsDialog;

    /**
     * Stores the tab index under the "tab" argument; initView maps 0, 1 and 2 to game, platform
     * and history, and any other index to game.
     */
    public static CouponListFragment newInstance(int tabIndex) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public Object getEventKey() {
        return AppConstants.STAT_COUPON_LIST;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Without arguments tabType keeps its field default of game.
        if (getArguments() != null) {
            int tab = getArguments().getInt("tab", 0);
            if (tab == 0) {
                tabType = "game";
            } else if (tab == 1) {
                tabType = "platform";
            } else if (tab == 2) {
                tabType = "history";
            } else {
                tabType = "game";
            }
        }

        initTitleBar("", true);

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The adapter dispatches by item class: coupon DataBean rows go to CouponItemProvider and
        // the EmptyDataVo placeholder goes to EmptyDataBinder.
        adapter = new ItemAdapter.Builder<>()
                .register(MyCouponsListVo.DataBean.class, new CouponItemProvider(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCoupons();
            }

            @Override
            public void onLoadMore() {
                // A negative page means the last reply was short or empty, so further load-more
                // gestures do nothing until a refresh or tab switch resets page to 1.
                if (page < 0) {
                    return;
                }
                // Page numbers start at 1, so after the first page a load-more asks for page 2,
                // then 3, and so on.
                page += 1;
                loadCoupons();
            }
        });
        recyclerView.setRefreshTimeVisible(true);

        // 绑定上方信息栏
        gameCouponLayout = (LinearLayout) findView(R.id.ll_game_coupon);
        mallCouponLayout = findView(R.id.ll_mall_coupon);
        historyCouponLayout = findView(R.id.ll_history_coupon);
        gameCouponName = findView(R.id.tv_game_coupon_name);
        gameCouponTips = findView(R.id.tv_game_coupon_tips);
        mallCouponName = findView(R.id.tv_mall_coupon_name);
        mallCouponTips = findView(R.id.tv_mall_coupon_tips);
        historyCouponName = findView(R.id.tv_history_coupon_name);
        historyCouponTips = findView(R.id.tv_history_coupon_tips);
        tipsView = findView(R.id.tv_tips);

        // Each header row switches tabType and reloads; the instruction text opens a fixed page in
        // BrowserActivity.
        gameCouponLayout.setOnClickListener(this::onGameTabClick);
        mallCouponLayout.setOnClickListener(this::onPlatformTabClick);
        historyCouponLayout.setOnClickListener(this::onHistoryTabClick);
        findView(R.id.tv_instruction).setOnClickListener(this::onInstructionClick);

        // 请求优惠券记录统计
        loadCouponStats();
    }

    /**
     * The tab handlers share one sequence: set tabType, clear the tips text, restyle the header
     * rows, then reload from page 1 so the old tab's items are replaced rather than appended.
     */
    private void onGameTabClick(View v) {
        tabType = "game";
        tipsView.setText("");
        updateTabStyles();
        reloadCoupons();
    }

    private void onPlatformTabClick(View v) {
        tabType = "platform";
        tipsView.setText("");
        updateTabStyles();
        reloadCoupons();
    }

    private void onHistoryTabClick(View v) {
        tabType = "history";
        tipsView.setText("");
        updateTabStyles();
        reloadCoupons();
    }

    private void onInstructionClick(View v) {
        BrowserActivity.open(_mActivity, "https://mobile.coupon.example/index.php/Index/view/?id=111455");
    }

    /**
     * Highlights the header row that matches tabType: its tips view gets the shape_1a5571fe
     * background and the other two get shape_e5e5e5. Any other tabType value leaves every style
     * unchanged.
     */
    private void updateTabStyles() {
        if (tabType.equals("game")) {
            gameCouponName.setTextColor(Color.parseColor(""));
            gameCouponTips.setTextColor(Color.parseColor(""));
            gameCouponTips.setBackgroundResource(R.drawable.shape_1a5571fe_big_radius);

            mallCouponName.setTextColor(Color.parseColor(""));
            mallCouponTips.setTextColor(Color.parseColor(""));
            mallCouponTips.setBackgroundResource(R.drawable.shape_e5e5e5_big_radius);

            historyCouponName.setTextColor(Color.parseColor(""));
            historyCouponTips.setTextColor(Color.parseColor(""));
            historyCouponTips.setBackgroundResource(R.drawable.shape_e5e5e5_big_radius);

        } else if (tabType.equals("platform")) {
            gameCouponName.setTextColor(Color.parseColor(""));
            gameCouponTips.setTextColor(Color.parseColor(""));
            gameCouponTips.setBackgroundResource(R.drawable.shape_e5e5e5_big_radius);

            mallCouponName.setTextColor(Color.parseColor(""));
            mallCouponTips.setTextColor(Color.parseColor(""));
            mallCouponTips.setBackgroundResource(R.drawable.shape_1a5571fe_big_radius);

            historyCouponName.setTextColor(Color.parseColor(""));
            historyCouponTips.setTextColor(Color.parseColor(""));
            historyCouponTips.setBackgroundResource(R.drawable.shape_e5e5e5_big_radius);

        } else if (tabType.equals("history")) {
            gameCouponName.setTextColor(Color.parseColor(""));
            gameCouponTips.setTextColor(Color.parseColor(""));
            gameCouponTips.setBackgroundResource(R.drawable.shape_e5e5e5_big_radius);

            mallCouponName.setTextColor(Color.parseColor(""));
            mallCouponTips.setTextColor(Color.parseColor(""));
            mallCouponTips.setBackgroundResource(R.drawable.shape_e5e5e5_big_radius);

            historyCouponName.setTextColor(Color.parseColor(""));
            historyCouponTips.setTextColor(Color.parseColor(""));
            historyCouponTips.setBackgroundResource(R.drawable.shape_1a5571fe_big_radius);
        }
    }

    /**
     * Each time the fragment becomes visible, the current tab is fetched again from page 1, so
     * returning to it replaces the list.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        reloadCoupons();
    }

    @Override
    protected void onReload() {
        super.onReload();
        reloadCoupons();
    }

    /**
     * Page must be reset before loading so that the page == 1 branch in loadCoupons clears the
     * adapter instead of appending.
     */
    private void reloadCoupons() {
        page = 1;
        loadCoupons();
    }

    /**
     * Does nothing when viewModel is null; otherwise it requests page number page, holding
     * pageSize items, for the current tabType.
     */
    private void loadCoupons() {
        if (viewModel != null) {
            viewModel.loadMessages(page, pageSize, tabType, new HttpCallback<MyCouponsListVo>() {
                @Override
                public void onFinish() {
                    // Ends both the refresh and the load-more indicators, because either gesture
                    // may have started this request.
                    super.onFinish();
                    showSuccess();
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }
                }

                @Override
                public void onSuccess(MyCouponsListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            // On a non-empty page, the items are copied into a new list in server
                            // order before they are added.
                            if (data.getData() != null && !data.getData().isEmpty()) {
                                List<MyCouponsListVo.DataBean> list = new ArrayList<>();
                                for (MyCouponsListVo.DataBean temp : data.getData()) {
                                    switch (tabType) {
                                        case "unused":
                                            temp.setStatus(0);
                                            break;
                                        case "used":
                                            temp.setStatus(1);
                                            break;
                                        case "expired":
                                            temp.setStatus(2);
                                            break;
                                    }
                                    list.add(temp);
                                }

                                // On page 1 the old items are cleared first, so a refresh or tab
                                // switch replaces the list; later pages append.
                                if (page == 1) {
                                    adapter.clearItems();
                                }
                                adapter.addItems(list);
                                // A short page marks the end. For example, with pageSize 12, a
                                // page of 7 items sets page to -1 and shows the no-more footer, so
                                // onLoadMore then returns early.
                                if (data.getData().size() < pageSize) {
                                    page = -1;
                                    recyclerView.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                // On an empty page 1, the list is replaced by a single empty-data
                                // placeholder; on an empty later page the earlier pages stay and
                                // paging stops.
                                if (page == 1) {
                                    adapter.clearItems();
                                    adapter.addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    page = -1;
                                    recyclerView.setNoMore(true);
                                    adapter.notifyDataSetChanged();
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // When the server reports a non-OK state, its message is toasted and
                            // the current items are left as they are.
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * On an OK reply, the usable game and platform coupon counts become the text of those two tips
     * views; the history tips view is not touched.
     */
    private void loadCouponStats() {
        if (viewModel != null) {
            viewModel.loadAllMessages(new HttpCallback<MyCouponRecordStatVo>() {
                @Override
                public void onSuccess(MyCouponRecordStatVo data) {
                    if (data != null && data.isStateOK()) {
                        gameCouponTips.setText(data.getData().getUsable_game_count() + "");
                        mallCouponTips.setText(data.getData().getUsable_platform() + "");
                    }
                }
            });
        }
    }

    /**
     * Builds the bottom dialog from layout_dialog_coupon_list_tips only on first use and reuses
     * that instance afterwards. The confirm button's listener is set again on every show,
     * replacing the previous one.
     */
    public void showTipsDialog() {
        if (tipsDialog == null) {
            tipsDialog = new BottomPopupDialog(_mActivity,
                    LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_coupon_list_tips, null),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }
        tipsDialog.findViewById(com.quavizo.app.core.R.id.tv_confirm).setOnClickListener(this::dismissTipsDialog);
        tipsDialog.show();
    }

    /**
     * Dismisses only if the dialog exists and is showing, so calls made while it is already hidden
     * do nothing.
     */
    private void dismissTipsDialog(View view) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }
}
