/*
 * Shows a paged list of goods the user has bought, fetched through the view model twelve at a
 * time. initView wires the views, registers one binder per item type and calls refresh.
 * Pull-to-refresh resets the page to one, and load-more advances it, before loadData runs. The
 * request callback replaces the list on page one, appends on later pages, or shows an empty or
 * end-of-list row when no data comes back. The pageNo field is shared between the scroll listener
 * and that callback, and a value of -1 stops further loading.
 */
package com.quavizo.app.core.view.transaction;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.douqugflsy.game.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.data.model.transaction.TradeZeroBuyGoodInfoListVo1;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.core.view.game.GameDetailFragment;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;
import com.quavizo.app.core.view.transaction.adapter.GoodsInfoViewBinder;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.transaction.TransactionViewModel;

import java.util.Map;
import java.util.TreeMap;

public class MyBoughtFragment extends BaseFragment<TransactionViewModel> implements GoodsInfoViewBinder.GoodsItemListener {

    private FrameLayout titleRightLayout;
    private TextView titleBottomLine;
    private XRecyclerView recyclerView;
    private TextView lookButton;

    /**
     * Built lazily by showLoginDialog and set back to null by dismissDialog, so null means no
     * dialog is on screen.
     */
    private BottomPopupDialog dialog;

    ItemAdapter adapter;
    private final int requestCode = 10001;

    /**
     * Starts at 1 and is reset to 1 by refresh; the callback sets it to -1 when a later page
     * returns no data.
     */
    private int pageNo = 1;
    /**
     * Page size, sent as the "pagecount" parameter.
     */
    private int pageCount = 12;

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_my_bought;
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleRightLayout = findView(R.id.fl_title_right);
        titleBottomLine = findView(R.id.title_bottom_line);
        recyclerView = findView(R.id.recyclerview);
        lookButton = findView(R.id.tv_look);

        titleBottomLine.setVisibility(View.GONE);
        setTitle("我的淘号");

        lookButton.setOnClickListener(this::onLookClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // Each registered class is drawn by its binder: an empty placeholder, a bought good that
        // reports clicks back to this fragment, or an end-of-list row.
        adapter = new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(TradeZeroBuyGoodInfoListVo1.TradeZeroBuyGoodInfo.class, new GoodsInfoViewBinder(_mActivity, this))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build();

        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                // a negative page means the last page was already reached
                if (pageNo < 0) {
                    return;
                }
                // For example, after page 1 is shown, scrolling to the bottom requests page 2.
                pageNo += 1;
                loadData();
            }
        });


        // Loads the first page as soon as the views are ready.
        refresh();

    }

    private void onLookClick(View view) {
        showLoginDialog();

    }

    private void refresh() {
        pageNo = 1;
        loadData();
    }


    private void loadData() {
        final int pageNo = this.pageNo;
        // A TreeMap keeps the parameters sorted by key, so "page" comes before "pagecount".
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(this.pageNo));
        map.put("pagecount", String.valueOf(pageCount));
        if (viewModel != null) {
            viewModel.getMyBoughtGoods(map, new HttpCallback<TradeZeroBuyGoodInfoListVo1>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Stops both the load-more and the refresh indicator, whichever one started
                    // this request.
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }

                @Override
                public void onSuccess(TradeZeroBuyGoodInfoListVo1 data) {
                    hideLoading();
                    // Null data means there are no results for this page; on page 1 any earlier
                    // contents are cleared first.
                    if (data.getData() != null) {
                        if (MyBoughtFragment.this.pageNo == 1) {
                            adapter.clear();
                        }
                        adapter.addItems(data.getData());
                        adapter.notifyDataSetChanged();

                    } else {
                        if (MyBoughtFragment.this.pageNo == 1) {
                            adapter.clear();
                            // Page 1 with no data shows only the empty placeholder.
                            adapter.addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                        } else {
                            // A later page with no data marks the end with -1, so onLoadMore
                            // returns early until refresh, and appends the end row.
                            MyBoughtFragment.this.pageNo = -1;
                            adapter.addItem(new NoMoreDataVo());
                        }
                        adapter.notifyDataSetChanged();
                        recyclerView.setNoMore(true);

                    }
                    // Runs only while the page is still 1, so after -1 the scroll position is
                    // kept.
                    if (MyBoughtFragment.this.pageNo == 1) {
                        recyclerView.scrollToPosition(0);
                    }

                }
            });
        }
    }


    private void showLoginDialog() {
        // Guarding on null keeps a second dialog from being built while one is showing.
        if (dialog == null) {
            dialog = new BottomPopupDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_transaction_zero_login, null), -1, -2, Gravity.CENTER);
            // Back presses and outside touches are ignored, so the got-it button is the only way
            // to close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView button = dialog.findViewById(R.id.btn_got_it);
            button.setOnClickListener(this::dismissDialog);

            dialog.show();
        }
    }


    private void dismissDialog(View view) {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the reference lets the next click build and show a fresh dialog.
            dialog = null;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

    }

    @Override
    public void onItemClick(View v, String gameId, String goodId) {
        // Both ids arrive as strings and are parsed here; a non-numeric id throws
        // NumberFormatException.
        startFragment(GameDetailFragment.newInstance(Integer.parseInt(gameId), Integer.parseInt(goodId)));

    }
}
