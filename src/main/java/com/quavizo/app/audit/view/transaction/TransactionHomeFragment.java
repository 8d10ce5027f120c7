/*
 * Shows a transaction home list built from one combined goods request: a banner placeholder row,
 * then a title row followed by buy cards, then a title row followed by sold cards, each pair added
 * only when its list is non-empty. Two flags from the arguments bundle decide whether a bottom
 * menu is added and whether audit2 mode sets up a title bar and the status bar. Each bottom menu
 * tab first passes checkLogin, then opens the trade record tab, the user center, or, after a
 * server state check, the detail fragment from AuditDetailFragmentFactory. Refresh and retry both
 * repeat the full load.
 */
package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.audit.view.trade.detail.TradeRecordVo;
import com.quavizo.app.audit.view.trade.games.AuditDetailFragmentFactory;
import com.quavizo.app.audit.view.home.BannerAdapter;
import com.quavizo.app.audit.view.home.MainItemAdapter;
import com.quavizo.app.audit.view.home.TransactionCardAdapter;
import com.quavizo.app.audit.view.trade.records.TradeRecordTabFragment;
import com.quavizo.app.audit.view.bind.UserCenterFragment;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.utils.ToastUtils;

/**
 * 交易首页
 */
public class TransactionHomeFragment extends BaseRecyclerFragment<TradeGoodsPresenter> {

    /**
     * Defaults to true and keeps that value when there are no arguments or the "showBottomMenu"
     * key is absent.
     */
    private boolean showBottomMenu = true;

    /**
     * Defaults isAudit2 to true, so callers of this overload get the title bar setup in initView
     * and hasStatusBar returning true.
     */
    public static TransactionHomeFragment newInstance(boolean showBottomMenu) {
        return newInstance(showBottomMenu, true);
    }

    /**
     * The flags go into the arguments bundle so the platform restores them when the fragment is
     * recreated; initView reads them back.
     */
    public static TransactionHomeFragment newInstance(boolean showBottomMenu, boolean isAudit2) {
        TransactionHomeFragment fragment = new TransactionHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBottomMenu", showBottomMenu);
        bundle.putBoolean("isAudit2", isAudit2);
        fragment.setArguments(bundle);
        return fragment;
    }


    private boolean audit2Mode = false;


    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments are read before the base initView runs, so every later step in this method
        // sees the final flag values.
        if (getArguments() != null) {
            showBottomMenu = getArguments().getBoolean("showBottomMenu", showBottomMenu);
            audit2Mode = getArguments().getBoolean("isAudit2", false);
        }
        super.initView(savedInstanceState);
        if(audit2Mode){
            // The second argument is true only when the host activity is not Audit2MainActivity.
            initTitleBar("", !(_mActivity instanceof Audit2MainActivity));
        }
        loadTradeGoods();
        // Load-more is turned off because loadTradeGoods delivers the whole list in one response.
        setLoadingMoreEnabled(false);
        if (showBottomMenu) {
            addBottomMenu();
        }
    }

    @Override
    protected boolean hasStatusBar() {
        return audit2Mode;
    }

    private void addBottomMenu() {
        // Without a bottom container from the base class, the menu is skipped silently.
        if (bottomLayout == null) return;
        View bottomMenu = LayoutInflater.from(_mActivity).inflate(R.layout.audit_layout_tab_main_bottom, null);

        TextView tv_game_menu = bottomMenu.findViewById(R.id.tab_main_page_2);
        TextView tv_discount_menu = bottomMenu.findViewById(R.id.tab_main_page_3);
        TextView tv_service_center = bottomMenu.findViewById(R.id.tab_main_page_4);

        tv_game_menu.setOnClickListener((v)->{onPage2Click(v);});
        tv_discount_menu.setOnClickListener((v)->{onPage3Click(v);});
        tv_service_center.setOnClickListener((v)->{onPage4Click(v);});

        bottomLayout.setVisibility(View.VISIBLE);
        bottomLayout.addView(bottomMenu);
    }

    private void onPage2Click(View view) {
        if(checkLogin()) {
            checkTransactionState();
        }
    }

    private void onPage3Click(View view) {
        if(checkLogin()) {
            startFragment(new TradeRecordTabFragment());
        }
    }

    private void onPage4Click(View view) {
        if(checkLogin()) {
            startFragment(new UserCenterFragment());
        }
    }

    /**
     * The callback brackets the request with showLoading and hideLoading. On success, login is
     * checked a second time because the response arrives after the tap. A null response does
     * nothing, and a failed state shows the server message as an error toast.
     */
    private void checkTransactionState() {
        if (viewModel != null) {
            viewModel.fetchFeedbackList(new HttpCallback<BaseVo>() {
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
                            if (checkLogin()) {
                                startFragment(AuditDetailFragmentFactory.newInstance());
                            }
                        } else {
                            ToastUtils.showError(data.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    ToastUtils.showError(_mActivity, msg);
                }
            });
        }
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Rows are bound by their class: PlaceholderItem to the banner, TitleItem to the title
        // binder and each AuditTradeGoodInfoVo to a card. This fragment is attached to the adapter
        // under R.id.tag_fragment.
        return new ItemAdapter.Builder<>()
                .register(PlaceholderItem.class, new BannerAdapter(_mActivity))
                .register(TitleItem.class, new MainItemAdapter(_mActivity))
                .register(AuditTradeGoodInfoVo.class, new TransactionCardAdapter(_mActivity))
                .build().putExtra(R.id.tag_fragment, this);
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * A marker row type that lets the adapter pick a binder by class; loadTradeGoods always passes
     * an empty title.
     */
    public class TitleItem {
        public String title;

        public TitleItem(String title) {
            this.title = title;
        }
    }

    /**
     * Carries no data; its single instance heads the list as the banner row.
     */
    public class PlaceholderItem {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadTradeGoods();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadTradeGoods();
    }

    /**
     * stopLoading is called in onAfter. Only a state-OK response with a non-null group replaces
     * the rows; otherwise the current rows stay. For example, 2 buy goods and an empty sold list
     * give 4 rows: the placeholder, one title and 2 buy cards. A failure switches to the error
     * view.
     */
    private void loadTradeGoods() {
        if (viewModel != null) {
            viewModel.loadCombinedTradeGoods(new HttpCallback<TradeRecordVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    stopLoading();
                }

                @Override
                public void onSuccess(TradeRecordVo data) {
                    if (data.isStateOK()) {
                        showSuccess();
                        TradeRecordVo.TradeGoodsGroup tradeGoodsGroup = data.getGoodsGroup();
                        if (tradeGoodsGroup != null) {
                            clearAndNotify();
                            addItem(new PlaceholderItem());
                            if (tradeGoodsGroup.getBuyList() != null && !tradeGoodsGroup.getBuyList().isEmpty()) {
                                addItem(new TitleItem(""));
                                addItems(tradeGoodsGroup.getBuyList());
                            }
                            if (tradeGoodsGroup.getSoldList() != null && !tradeGoodsGroup.getSoldList().isEmpty()) {
                                addItem(new TitleItem(""));
                                addItems(tradeGoodsGroup.getSoldList());
                            }

                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    showError();
                }
            });
        }
    }
}
