/*
 * Shows a two-column, paged grid of trade goods, with deal and sell tabs, a three-state price
 * sort, a game filter set from search, and shortcut tiles to other trade screens. The filter state
 * lives in fields (scene, orderBy, gameId, page, rTime). fetchGoods turns these fields into a
 * sorted parameter map on every request, and showGoods then either replaces or appends adapter
 * items, depending on whether page is 1. Tab changes, sort changes, search results, detail or
 * record results and pull-to-refresh all reset page to 1 before fetching. Load-more increments
 * page, and a failed request rolls it back. Screens opened from here go onto the parent
 * SupportFragment's stack when there is one.
 */
package com.quavizo.app.aprajna.view.trade;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.douqugflsy.game.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.aprajna.view.trade.adapter.PicInfoTradeAdapter;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.trade.games.AuditDetailFragmentFactory;
import com.quavizo.app.audit.view.trade.records.TradeRecordTabFragment;
import com.quavizo.app.audit.view.transaction.GoodDetailFragment;
import com.quavizo.app.audit.view.transaction.TradeTrendsFragment;
import com.quavizo.app.audit.view.transaction.TransactionNoticeFragment;
import com.quavizo.app.audit.view.transaction.TransactionSearchFragment;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.utils.resource.ResourceUtils;

import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class TradeGridFragment extends BaseFragment<TradeGoodsPresenter> implements View.OnClickListener {

    private XRecyclerView recyclerView;
    private TextView dealTab;
    private TextView sellTab;
    private TextView searchButton;
    private TextView priceButton;
    /**
     * Package-private adapter holding goods items plus the empty and no-more placeholders, each
     * class bound by its own registered binder.
     */
    ItemAdapter adapter;

    private final int SORT_DEFAULT = 0;
    private final int SORT_PRICE_UP = 1;
    private final int SORT_PRICE_DOWN = 2;
    /**
     * Request codes let onFragmentResult tell which opened screen returned; only the three listed
     * here trigger a reload.
     */
    private final int REQUEST_SEARCH = 1350;
    private final int REQUEST_FILTER = 1366;
    private final int REQUEST_GOODS_DETAIL = 1382;
    /**
     * One-based number of the page to request next; showGoods sets it to -1 when a later page
     * returns no list, which makes onLoadMore return early until something resets it to 1.
     */
    private int page = 1;
    /**
     * Sent as pagecount, so each request asks for 12 goods.
     */
    private int pageCount = 12;
    /**
     * scene is "trends" for the deal tab and "normal" for the sell tab; rTime keeps the message of
     * the last first-page response and is sent back as r_time on every later page.
     */
    private String gameId, orderBy, scene = "trends", rTime = "";
    private String gameName;
    /**
     * Step counter for the price button; set to -1 after reaching SORT_PRICE_DOWN so the next
     * increment lands on SORT_DEFAULT.
     */
    private int priceSortState = SORT_DEFAULT;


    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are optional; without them gamename and gameid stay null.
        if (getArguments() != null) {
            gameName = getArguments().getString("gamename");
            gameId = getArguments().getString("gameid");
        }
        super.initView(savedInstanceState);
        // initViews must run first because it assigns recyclerView and the tab views;
        // selectDealTab comes last because its first fetch touches the adapter, the tab styles and
        // priceButton.
        initViews();
        initRecyclerView();
        selectDealTab();
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return  R.layout.aop_trade_2;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.id.xrecyclerView;
    }

    @Override
    protected void onLazyLoad() {}

    /**
     * Looks up the four shortcut tiles, the list and the tab and sort buttons, and routes every
     * click to onClick.
     */
    private void initViews() {
        View block1 = findView(R.id.block1);
        View block2 = findView(R.id.block2);
        View block3 = findView(R.id.block3);
        View block4 = findView(R.id.block4);
        recyclerView = findView(R.id.xrecyclerView);

        block1.setOnClickListener(this);
        block2.setOnClickListener(this);
        block3.setOnClickListener(this);
        block4.setOnClickListener(this);


        dealTab = findView(R.id.new_deal);
        sellTab = findView(R.id.new_sell);
        searchButton = findView(R.id.search);
        priceButton = findView(R.id.price);


        sellTab.setOnClickListener(this);
        dealTab.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        priceButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.block1:
                start(new TradeTrendsFragment());
                break;
            case R.id.block2:
                // Login is checked before the seller request is even sent, and checked again when
                // its response arrives.
                if (checkLogin()) {
                    openSellerIfLoggedIn();
                }
                break;
            case R.id.block3:
                if (checkLogin()) {
                    // Opened for result, so an OK return from the record screen reloads page 1.
                    startForResult(new TradeRecordTabFragment(),REQUEST_FILTER);
                }
                break;
            case R.id.block4:
                start(new TransactionNoticeFragment());
                break;
            case R.id.new_deal:
                // scene is set before switchTab because switchTab only falls back to "trends" when
                // scene is empty.
                scene = "trends";
                switchTab(0);
                break;
            case R.id.new_sell:
                scene = "normal";
                switchTab(1);
                break;
            case R.id.price:
                // cycles through price up, price down and default order
                priceSortState++;
                // Worked example: 0 becomes 1 (price_up); 1 becomes 2 (price_down) and is then
                // reset to -1; -1 becomes 0 (default). updatePriceSort has already put page back
                // to 1, so the fetch starts over.
                updatePriceSort(priceSortState);
                if(priceSortState>=SORT_PRICE_DOWN){
                    priceSortState = -1;
                }
                fetchGoods();
                break;
            case R.id.search:
                startForResult(new TransactionSearchFragment(),REQUEST_SEARCH);
                break;
            default:
                break;
        }
    }


    /**
     * Keeps the current scene, sort and game filter and only restarts paging.
     */
    private void reloadFirstPage() {
        page = 1;
        fetchGoods();
    }

    private void selectDealTab(){
        switchTab(0);
    }

    private void initRecyclerView() {
        // Two columns per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this._mActivity,2);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ItemAdapter.Builder<>()
                .register(AuditTradeGoodInfoVo.class, new PicInfoTradeAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build();
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                /*刷新数据*/
                reloadFirstPage();
            }

            @Override
            public void onLoadMore() {
                // A negative page marks that the server already returned an empty later page.
                if (page < 0) {
                    return;
                }
                // Incremented before the request; onError undoes it so the same page is asked for
                // again next time.
                page++;
                fetchGoods();
            }
        });

        adapter.setOnItemClickListener((view, position, vo) -> onGoodsClick(view, position, vo));
    }

    private void onGoodsClick(View itemView, int postion, Object vo) {
        // Only goods items open a detail screen; clicks on the placeholder rows are ignored.
        if (vo != null && vo instanceof AuditTradeGoodInfoVo) {
            AuditTradeGoodInfoVo info = (AuditTradeGoodInfoVo) vo;
            // Opened for result so that an OK return reloads the list from page 1.
            startForResult(GoodDetailFragment.newInstance(info.getGid(), info.getGameid(),info.getGoods_pic()), REQUEST_GOODS_DETAIL);
        }
    }

    /**
     * Index 0 styles the deal tab as selected (bold, dark color) and any other index selects the
     * sell tab.
     */
    private void switchTab(int index) {
        if (index == 0) {
            dealTab.setTypeface(null, Typeface.BOLD);
            sellTab.setTypeface(null, Typeface.NORMAL);
            dealTab.setTextColor(ResourceUtils.getColor(R.color.color_232323));
            sellTab.setTextColor(ResourceUtils.getColor(R.color.color_818181));
        } else {
            dealTab.setTypeface(null, Typeface.NORMAL);
            sellTab.setTypeface(null, Typeface.BOLD);
            dealTab.setTextColor(ResourceUtils.getColor(R.color.color_818181));
            sellTab.setTextColor(ResourceUtils.getColor(R.color.color_232323));
        }
        page = 1;
        if(TextUtils.isEmpty(this.scene)){
            this.scene = "trends";
        }
        // Every tab switch drops the game filter, so a filter chosen in search lasts only until
        // the next tab change.
        this.gameId = "";
        updatePriceSort(SORT_DEFAULT);
        fetchGoods();
    }

    /**
     * Applies the game id returned by search, resets the sort to default and refetches from page
     * 1.
     */
    private void applyGameFilter(String game, String id) {
        page = 1;
        this.gameId = id;
        updatePriceSort(SORT_DEFAULT);
        fetchGoods();
    }

    /**
     * Sets both the arrow drawable and the orderBy value: 0 gives "", 1 gives "price_up" and 2
     * gives "price_down". Any other value changes neither and only resets page.
     */
    private void updatePriceSort(int sort) {
        switch(sort){
            case 0:
                priceButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order), null);
                orderBy = "";
                break;
            case 1:
                priceButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_up), null);
                orderBy = "price_up";
                break;
            case 2:
                priceButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        _mActivity.getResources().getDrawable(R.mipmap.ic_transaction_price_order_down), null);
                orderBy = "price_down";
                break;
            default:
                break;
        }
        page = 1;
    }




    @Override
    public void start(ISupportFragment toFragment) {
        // When nested in a SupportFragment, the new screen goes onto the parent's stack rather
        // than this fragment's own.
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).start(toFragment);
        } else {
            super.start(toFragment);
        }
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).startForResult(toFragment, requestCode);
        } else {
            super.startForResult(toFragment, requestCode);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored and the list stays as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GOODS_DETAIL:
                    reloadFirstPage();
                    break;
                case REQUEST_SEARCH:
                    // The returned bundle's gameid becomes the filter; gamename is passed along
                    // too.
                    applyGameFilter(data.getString("gamename"),data.getString("gameid"));
                    break;
                case REQUEST_FILTER:
                    reloadFirstPage();
                    break;
                default:
                    break;
            }
        }
    }

    private void fetchGoods() {
        // The TreeMap keeps the keys in alphabetical order; optional keys are left out entirely
        // when their value is empty.
        Map<String, String> params = new TreeMap<>();
        params.clear();
        if(!TextUtils.isEmpty(scene)) {
            params.put("scene", scene);
        }
        if(!TextUtils.isEmpty(orderBy)) {
            params.put("orderby", orderBy);
        }
        if (!TextUtils.isEmpty(gameId)) {
            params.put("gameid", gameId);
        }
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageCount));
        // On page 1 the no-more flag is cleared so load-more works again; r_time is only sent for
        // later pages.
        if(page == 1){
            recyclerView.setNoMore(false);
        }else{
            if(!TextUtils.isEmpty(rTime)){
                params.put("r_time", rTime);
            }
        }
        // No request is made while viewModel is null.
        if (viewModel != null) {
            viewModel.submitFeedback(params, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Both completions are called because the request may have come from either
                    // the pull-to-refresh or the load-more gesture.
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }

                @Override
                public void onError(String msg) {
                    super.onError(msg);
                    // Rolls back the increment made by onLoadMore; for example, a failed page 3
                    // leaves page at 2.
                    if (page > 1) {
                        page--;
                    }
                    showError();
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    hideLoading();
                    showGoods(data);
                }
            });
        }
    }


    private void showGoods(AuditTradeGoodInfoListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() != null) {
                    // Page 1 replaces the list and later pages append to it.
                    if (page == 1) {
                        adapter.clearItems();
                    }
                    for(AuditTradeGoodInfoVo vo : data.getData()){
                        // Each item is tagged 1 for the sell scene and 2 for the deal scene before
                        // it reaches the binders.
                        if(scene.equals("normal")){
                            vo.setIsSelled(1);
                        }else if(scene.equals("trends")){
                            vo.setIsSelled(2);
                        }
                    }
                    adapter.addItems(data.getData());
                    adapter.notifyDataChanged();
                } else {
                    // A null list on page 1 shows the empty placeholder; on a later page it sets
                    // page to -1 and adds the no-more footer.
                    if (page == 1) {
                        adapter.clearItems();
                        EmptyDataVo emptyDataVo = new EmptyDataVo(R.mipmap.img_empty_data_1);
                        adapter.addItem(emptyDataVo);
                        showNoData();
                    } else {
                        page = -1;
                        adapter.addItem(new NoMoreDataVo());
                    }
                    adapter.notifyDataChanged();
                    // Load-more stays off until the next page-1 fetch clears this flag.
                    recyclerView.setNoMore(true);
                }
                // Skipped both on later pages and after page was set to -1 above, so rTime only
                // changes on first-page loads.
                if (page == 1) {
                    rTime = data.getMsg();
                    recyclerView.scrollToPosition(0);
                }
            } else {
                // A response with a failed state shows its message as a toast and leaves the list
                // unchanged.
                ToastUtils.show(data.getMsg());
            }
        }
    }

    /**
     * Shows a loading view while the request runs, then opens the factory-made detail screen when
     * the response state is OK; otherwise it toasts the response message.
     */
    private void openSellerIfLoggedIn() {
        if (viewModel != null) {
            viewModel.fetchFeedbackList(new HttpCallback<BaseVo>() {

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            // Login is checked again because it may have changed while the request
                            // was in flight.
                            if (checkLogin()) {
                                start(AuditDetailFragmentFactory.create());
                            }
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }
            });
        }
    }
}
