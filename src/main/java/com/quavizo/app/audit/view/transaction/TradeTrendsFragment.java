/*
 * Shows a paged list of trade entries fetched with scene "trends" through the presenter's
 * submitFeedback call, rendering each as a transaction card with empty and no-more placeholders.
 * The first page is requested when the view is created, on pull-to-refresh and on reload, while
 * scrolling to the end asks for the next page. The shared pageIndex field both builds the request
 * parameters and decides whether results replace or extend the list. Tapping a card opens its
 * detail screen.
 */
package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.home.TransactionCardAdapter;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

import java.util.Map;
import java.util.TreeMap;

public class TradeTrendsFragment extends BaseRecyclerFragment<TradeGoodsPresenter> {

    /**
     * Starts at 1 and is raised before each next-page request, lowered again on failure, and set
     * to -1 once a later page returns no list, which makes loadNextPage stop until reloadFirstPage
     * resets it to 1.
     */
    private int pageIndex = 1;
    private int pageCount = 12;

    /**
     * Sent as the request's scene parameter and also chooses the isSelled flag stamped on every
     * returned item.
     */
    private String scene = "trends";

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Binders are picked by the item's class, so the list can mix cards with the placeholders
        // added in showResult.
        return new ItemAdapter.Builder<>()
                .bind(AuditTradeGoodInfoVo.class, new TransactionCardAdapter(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .bind(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build();
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("成交动态");
        reloadFirstPage();

        setLoadingMoreEnabled(true);
        setOnItemClickListener((view, position, data) -> onItemClick(view,position,data));
    }

    private void onItemClick(View view, int position, Object data) {

        if (data != null && data instanceof AuditTradeGoodInfoVo) {
            AuditTradeGoodInfoVo goodInfoVo = (AuditTradeGoodInfoVo) data;
            // Opens the detail screen for result with request code 0, passing the card's gid,
            // gameid and picture.
            startForResult(GoodDetailFragment.newInstance(goodInfoVo.getGid(),goodInfoVo.getGameid(), goodInfoVo.getGoods_pic()), 0);
        }
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    protected void onReload() {
        super.onReload();
        reloadFirstPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadNextPage();
    }

    private void reloadFirstPage() {
        pageIndex = 1;
        requestData();
    }

    private void loadNextPage() {
        // a negative page index means there is nothing more to load
        if (pageIndex < 0) {
            return;
        }
        // For example, after page 2 has loaded, the next scroll to the end requests page 3.
        pageIndex++;
        requestData();
    }

    private void requestData() {
        // TreeMap keeps the parameters sorted by key, giving the order page, pagecount, scene.
        Map<String, String> map = new TreeMap<>();
        map.clear();
        if (!TextUtils.isEmpty(scene)) {
            map.put("scene", scene);
        }
        map.put("page", String.valueOf(pageIndex));
        map.put("pagecount", String.valueOf(pageCount));

        if (pageIndex == 1) {
            // Clearing the no-more flag on a first-page request lets load-more work again after a
            // refresh that follows the end of the list.
            setNoMore(false);
        }

        if (viewModel != null) {
            viewModel.submitFeedback(map, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    stopLoading();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Undoing the increment makes the next load-more ask for the same failed page
                    // again; page 1 is left as it is.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    showError();
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    showSuccess();
                    showResult(data);
                }
            });
        }
    }

    private void showResult(AuditTradeGoodInfoListVo data) {
        if (data != null) {
            // When the state is not OK, the server message is toasted and the current list is left
            // unchanged.
            if (data.isStateOK()) {
                //请求成功
                if (data.getData() != null) {
                    // Page 1 replaces the list contents, while later pages are appended below the
                    // existing cards.
                    if (pageIndex == 1) {
                        clearAndNotify();
                    }

                    for (AuditTradeGoodInfoVo vo : data.getData()) {
                        // With scene fixed to "trends" in this class, each item gets isSelled 2.
                        if (scene.equals("normal")) {
                            vo.setIsSelled(1);
                        } else if (scene.equals("trends")) {
                            vo.setIsSelled(2);
                        }
                    }

                    addItems(data.getData());
                } else {
                    // A null list on page 1 shows the empty placeholder. On a later page, it adds
                    // the no-more footer and sets pageIndex to -1.
                    if (pageIndex == 1) {
                        clearAndNotify();
                        addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    } else {
                        pageIndex = -1;
                        addItem(new NoMoreDataVo());
                    }
                    setNoMore(true);
                }
            } else {
                //请求失败
                ToastUtils.show(data.getMsg());
            }
        }
    }
}
