/*
 * Shows a trade screen whose header (banner, hot and new sections) is built by TradePageBuilder
 * and whose goods list is paged below it in the same outer ScrollView. initView sets up the list
 * adapter and requests the trading page; both the success and the error callback render the header
 * and then fetch goods page 1. loadGoods sends a sorted parameter map through viewModel, and
 * handleGoodsList either replaces or appends rows. The page field is shared state: 1 means a fresh
 * list, load-more increments it, and -1 marks the end. Opening a goods item and getting RESULT_OK
 * back reloads from page 1.
 */
package com.quavizo.app.aprajna.view.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.douqugflsy.game.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.aprajna.api.PageRequest;
import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.view.trade.adapter.PicTitleTradeAdapter;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.GoodDetailFragment;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Trade list screen: renders a header of banner, hot and new sections from the page data, then
 * pages the goods list below it. The presenter comes from the base class, built from the type
 * parameter because createPresenter here returns null.
 */
public class TradeGoodsFragment extends BaseFragment<TradeGoodsPresenter> {

    /**
     * The goods list. It has nested scrolling turned off so that the outer ScrollView carries the
     * scrolling for both the header and the list.
     */
    private XRecyclerView recyclerView;
    private ScrollView scrollView;
    /**
     * Maps each row's class to its binder: goods rows, the empty-data placeholder and the
     * no-more-data footer.
     */
    ItemAdapter adapter;

    /**
     * The same number, 1382, is passed as a literal by TradePageBuilder.openGoodDetail, so details
     * opened from header items also trigger reload in onFragmentResult.
     */
    private final int REQUEST_CODE = 1382;

    /**
     * 1 resets the list. onLoadMore increments it. It is set to -1 when a later page comes back
     * with no data, and that blocks further load-more until reload sets it back to 1.
     */
    private int page = 1;
    private int pageCount = 12;

    /**
     * Sent as the "scene" parameter. handleGoodsList also uses it to set isSelled on each row:
     * "normal" gives 1, "trends" gives 2, and any other value leaves the row unchanged.
     */
    private String scene = "trends";   // 可选参数：trends；normal

    private String orderBy = "price_down";   //排序方式

    /**
     * Filled from the msg of the first-page response. It is sent as "r_time" only with pages after
     * the first, and only when it is non-empty.
     */
    private String refreshTime = "";

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_trade_3;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRecyclerView();
        initList();
    }

    /**
     * Each time the base class reports the fragment visible, the list restarts from page 1 and is
     * fetched again.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        reload();
    }

    protected boolean isLazyLoad() {
        return true;
    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(R.id.xrecyclerView);
    }

    /**
     * Also called after a detail screen returns RESULT_OK. Its body is the same as reloadList.
     */
    private void reload() {
        page = 1;
        loadGoods();
    }

    private void reloadList() {
        page = 1;
        loadGoods();
    }


    private void initList() {
        scrollView = (ScrollView) findViewById(R.id.item_scroll);
        // Starts the outer scroll at the top before any content arrives.
        scrollView.scrollTo(0,0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ItemAdapter.Builder<>()
                .register(AuditTradeGoodInfoVo.class, new PicTitleTradeAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build();

        recyclerView.setAdapter(adapter);

        // Pull-to-refresh is off, so onRefresh below never does anything; refreshing happens only
        // through reload.
        recyclerView.setPullRefreshEnabled(false);

        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Page is -1 after an empty later page, so load-more stops there instead of asking
                // for page 0 or beyond.
                if (page < 0) {
                    return;
                }
                page ++;
                loadGoods();
            }
        });

        adapter.setOnItemClickListener((v, position, item) -> onItemClick(v, position, item));


        // 加载页面数据
        PageRequest request = new PageRequest();
        // Both outcomes end in reloadList. On error the builder gets null, and renderPage returns
        // before clearing, so any header already shown stays in place.
        request.loadTradingPage(new PageRequest.TransPageCallback() {
            @Override
            public void onSuccess(TransPage transPage) {
                BaseActivity activity =  (BaseActivity) _mActivity;
                LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content_layout);
                TradePageBuilder builder = new TradePageBuilder(activity, TradeGoodsFragment.this);
                builder.renderPage(contentLayout, transPage);
                reloadList();
            }

            @Override
            public void onError(String message) {
                // 失败时传入空数据
                BaseActivity activity =  (BaseActivity) _mActivity;
                LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content_layout);

                TradePageBuilder builder = new TradePageBuilder(activity, TradeGoodsFragment.this);
                builder.renderPage(contentLayout, null);
                reloadList();
            }
        });

    }


    /**
     * Only goods rows navigate; taps on the empty or no-more placeholders fall through.
     */
    private void onItemClick(View v, int position, Object item) {
        if (item instanceof AuditTradeGoodInfoVo) {
            AuditTradeGoodInfoVo vo = (AuditTradeGoodInfoVo) item;
            startForResult(GoodDetailFragment.newInstance(vo.getGid(), vo.getGameid(), vo.getGoods_pic()), REQUEST_CODE);
        }
    }

    /**
     * The TreeMap sends keys in sorted order. For example, page 3 with a non-empty refreshTime
     * gives orderby, page, pagecount, r_time, scene.
     */
    private void loadGoods() {
        Map<String, String> map = new TreeMap<>();
        map.clear();
        if (!TextUtils.isEmpty(scene)) {
            map.put("scene", scene);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            map.put("orderby", orderBy);
        }
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageCount));
        // Clears a previous no-more state so that load-more works again after a restart.
        if (page == 1) {
            recyclerView.setNoMore(false);
        } else {
            if (!TextUtils.isEmpty(refreshTime)) {
                map.put("r_time", refreshTime);
            }
        }
        // When viewModel is null, no request is made at all.
        if (viewModel != null) {
            viewModel.submitFeedback(map, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Ends both the load-more footer and the refresh header, whatever the outcome.
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();


                    // A first-page response, success or failure, scrolls the outer ScrollView back
                    // to the top.
                    if (page == 1) {
                        scrollView.scrollTo(0,0);
                    }


                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    showError();
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo vo) {
                    showSuccess();
                    handleGoodsList(vo);
                }
            });
        }

    }


    /**
     * A null response is ignored. A response that is not OK only shows its msg as a toast and
     * leaves the list as it is.
     */
    private void handleGoodsList(AuditTradeGoodInfoListVo vo) {
        if (vo != null) {
            if (vo.isStateOK()) {
                if (vo.getData() != null) {
                    // Page 1 replaces the old rows; any later page appends to them.
                    if (page == 1) {
                        adapter.clearItems();
                    }
                    for (AuditTradeGoodInfoVo infoVo : vo.getData()) {
                        // scene can be used directly here because it starts as "trends" and is
                        // never reassigned.
                        if (scene.equals("normal")) {
                            infoVo.setIsSelled(1);
                        } else if (scene.equals("trends")) {
                            infoVo.setIsSelled(2);
                        }
                    }
                    adapter.addItems(vo.getData());
                    adapter.notifyDataChanged();
                }else {
                    if (page == 1) {
                        adapter.clearItems();
                        adapter.addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                        showNoData();
                    } else {
                        page = -1;
                        adapter.addItem(new NoMoreDataVo());
                    }
                    adapter.notifyDataChanged();
                    recyclerView.setNoMore(true);
                }

                // This is reached for page 1 whether or not data came back, because the null-data
                // branch sets -1 only on later pages. The first page's msg becomes the refresh
                // time.
                if (page == 1) {
                    refreshTime = vo.getMsg();
                    recyclerView.scrollToPosition(0);
                }
            } else {
                ToastUtils.show(vo.getMsg());
            }
        }
    }



    /**
     * Pushes the new fragment through the parent SupportFragment when there is one, so it opens on
     * the parent's stack rather than on this child's.
     */
    @Override
    public void start(ISupportFragment toFragment) {
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).start(toFragment);
        } else {
            super.start(toFragment);
        }
    }

    /**
     * Delegates to the parent in the same way; GoodDetailFragment is opened through here, both
     * from list rows and from TradePageBuilder.
     */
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
        // Only a RESULT_OK carrying REQUEST_CODE reloads; other results are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            reload();
        }
    }
}
