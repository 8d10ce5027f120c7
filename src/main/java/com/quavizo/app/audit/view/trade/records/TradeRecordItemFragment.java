/*
 * Shows a paged list of the user's trade goods for one scene key, fetched twelve at a time through
 * the presenter. Lazy load and pull refresh restart at page 1 and replace the rows, while load
 * more requests the next page and appends it. pageNumber is the shared state: it is the page being
 * requested, steps back by one when a later page fails, and becomes -1 once a later page returns
 * no data, which stops further load more. Opening a screen goes through the parent fragment when
 * that parent is a SupportFragment, so the new screen is pushed on the parent's stack instead of
 * inside this tab.
 */
package com.quavizo.app.audit.view.trade.records;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.GoodDetailFragment;
import com.quavizo.app.audit.view.transaction2.TransactionRecordAdapter;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

import java.util.Map;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class TradeRecordItemFragment extends BaseRecyclerFragment<TradeGoodsPresenter> {

    private int pageNumber = 1;
    /**
     * Sent as pagecount in every request and also returned from getPageSize.
     */
    private int pageSize12 = 12;

    /**
     * Default used when there are no arguments; if the arguments lack the key, this becomes null
     * and no scene parameter is sent.
     */
    private String sceneKey = "user_all";

    public static TradeRecordItemFragment newInstance(String sceneKey) {
        TradeRecordItemFragment fragment = new TradeRecordItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("scene", sceneKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(AuditTradeGoodInfoVo.class, new TransactionRecordAdapter(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        if(getArguments()!=null){
            sceneKey = getArguments().getString("scene");
        }
        super.initView(savedInstanceState);

        showSuccess();

        setOnItemClickListener((view, position, data) -> {
            if (data != null && data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo infoVo = (AuditTradeGoodInfoVo) data;
                // A tapped goods row opens its detail screen with its gid, game id and picture,
                // using the start override below.
                start(GoodDetailFragment.newInstance(infoVo.getGid(), infoVo.getGameid(), infoVo.getGoods_pic()));
            }
        });
    }

    @Override
    public void start(ISupportFragment targetFragment) {
        // Inside a host such as a pager tab, the parent fragment starts the new screen; otherwise
        // this fragment starts it itself.
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).start(targetFragment);
        } else {
            super.start(targetFragment);
        }
    }

    @Override
    public void startForResult(ISupportFragment targetFragment, int requestCode) {
        // Routes screens opened for a result in the same way as start.
        if (getParentFragment() != null && getParentFragment() instanceof SupportFragment) {
            ((SupportFragment) getParentFragment()).startForResult(targetFragment, requestCode);
        } else {
            super.startForResult(targetFragment, requestCode);
        }
    }

    @Override
    protected void onStateReset() {
        super.onStateReset();
        // Starts a pull refresh, which reloads the list, whenever the view state is reset.
        startRefresh();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        resetAndLoad();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetAndLoad();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // pageNumber is -1 once the last page has been reached
        if (pageNumber < 0) {
            return;
        }
        loadNextPage();
    }

    @Override
    public int getPageSize() {
        return pageSize12;
    }

    private void resetAndLoad() {
        // Resetting to 1 also clears the -1 end marker, so load more works again after a refresh.
        pageNumber = 1;
        requestList();
    }

    private void loadNextPage() {
        // Starting from the -1 marker this would give 0, which is why onLoadMore returns before
        // calling it.
        pageNumber++;
        requestList();
    }

    private void requestList() {
        if (viewModel != null) {
            // A TreeMap keeps the parameters sorted by key, giving page, pagecount, scene.
            Map<String, String> map = new TreeMap<>();
            map.clear();
            if (!TextUtils.isEmpty(sceneKey)) {
                map.put("scene", sceneKey);
            }
            map.put("page", String.valueOf(pageNumber));
            map.put("pagecount", String.valueOf(pageSize12));
            viewModel.fetchTradeGoodsList(map, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    stopLoading();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // A failed later page steps back so the next load more asks for the same page
                    // again. For example, a failure on page 3 sets this back to 2, and the next
                    // load more requests 3. A failed first page stays at 1.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                // Page 1 clears the current rows first, so a refresh does not
                                // append to stale ones.
                                if (pageNumber == 1) {
                                    clearAndNotify();
                                }
                                addItems(data.getData());
                            } else {
                                // No data on page 1 shows the empty placeholder; on a later page
                                // it sets the -1 end marker. In both cases load more is turned
                                // off.
                                if (pageNumber == 1) {
                                    clearAndNotify();
                                    addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    pageNumber = -1;
                                }
                                setNoMore(true);
                            }
                        } else {
                            // A non-OK state only shows the message, leaving the rows and the
                            // already advanced pageNumber as they are.
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    @Override
    public Object getEventKey() {
        return null;
    }
}
