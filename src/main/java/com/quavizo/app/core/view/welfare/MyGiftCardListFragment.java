/*
 * Shows a paged list of MyGiftCardListVo.DataBean items in a vertical RecyclerView, with an empty
 * placeholder and a footer row as extra item types. refresh resets to page 1 and loadMore advances
 * one page; both call requestPage, which passes pageIndex and pageSize to the view model and
 * updates the list in its callback. First-page results replace the list and later pages append. A
 * page shorter than pageSize, or an empty later page, appends the footer, and an empty first page
 * shows the placeholder. Both request paths return early while viewModel is null.
 */
package com.quavizo.app.core.view.welfare;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.welfare.GiftCardFootVo;
import com.quavizo.app.core.data.model.welfare.MyGiftCardListVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.view.vip.welfare.adapter.GiftCardFootAdapter;
import com.quavizo.app.core.view.vip.welfare.adapter.GiftCardItemAdapter;
import com.quavizo.app.core.vm.message2.MessageReadViewModel;

public class MyGiftCardListFragment extends BaseRecyclerFragment<MessageReadViewModel> {

    /**
     * Shared by refresh, loadMore and the response callback, which reads it to tell a first page
     * from a later one. It is set to -1 after an empty later page.
     */
    private int pageIndex = 1;
    /**
     * Sent with each request and returned by getPageSize, so the short-page check compares against
     * the same value that was requested.
     */
    private int pageSize = 12;

    @Override
    public Object getEventKey() {
        return AppConstants.GIFT_CARD_LIST_TAG;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Stored as an adapter extra under tag_fragment so binders can reach this fragment, or its
        // parent when it is nested.
        BaseFragment fragment = getParentFragment() == null ? this : (BaseFragment) getParentFragment();

        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(MyGiftCardListVo.DataBean.class, new GiftCardItemAdapter(_mActivity))
                .register(GiftCardFootVo.class, new GiftCardFootAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, fragment);
    }


    @Override
    protected String getTitle() {
        return "我的礼包（子）";
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // initData, onVisible and onRefresh each reload from page 1, so becoming visible again
        // drops any later pages loaded before.
        refresh();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        refresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        loadMore();
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    private void refresh() {
        if (null == viewModel) return;
        pageIndex = 1;
        requestPage();
    }


    private void loadMore() {
        if (null == viewModel) return;
        pageIndex = pageIndex + 1;
        requestPage();
    }

    private void requestPage() {
        viewModel.markAsRead(pageIndex, pageSize, new HttpCallback<MyGiftCardListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // stopLoading sits in onAfter rather than onSuccess, so it does not depend on
                // which success branch below runs.
                stopLoading();
            }

            @Override
            public void onSuccess(MyGiftCardListVo data) {
                // A null response returns without touching the list.
                if (data == null) return;
                if (data.isStateOK()) {
                    if (null != data.getData() && !data.getData().isEmpty()) {
                        // The list is cleared only once non-empty first-page data has arrived, so
                        // the old rows stay on screen until the new ones replace them.
                        if (pageIndex == 1) {
                            clearAndNotify();
                        }
                        addItems(data.getData());

                        // A short page means the data has run out: with pageSize 12, a page of 7
                        // items gets the footer appended after them.
                        if (data.getData().size() < getPageSize()) {
                            addItemAndNotify(new GiftCardFootVo());
                        }
                    } else {

                        // An empty first page becomes a single placeholder row. An empty later
                        // page keeps the loaded items and adds the footer.
                        if (pageIndex == 1) {
                            clearAndNotify();
                            addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                        } else {
                            // no further pages
                            pageIndex = -1;
                            addItemAndNotify(new GiftCardFootVo());
                        }
                        // Further load-more is switched off only in this empty-result branch.
                        setNoMore(true);
                    }
                } else {
                    // A response whose state is not OK shows its message as a toast and leaves the
                    // list as it was.
                    ToastUtils.show(_mActivity, data.getMsg());
                }
            }
        });
    }
}
