/*
 * Shows a paged list in one of two modes chosen by the "type" argument: a sortable community feed
 * or a comment list. Refresh, reload, retry and a sort change all go through reloadFirstPage,
 * which sets pageNum to 1 before loadPage, while onLoadMore advances pageNum. loadPage asks
 * SubViewModel for the page. Its callback replaces the list on page 1, appends on later pages, and
 * shows an empty placeholder or marks the end when a page comes back empty. A pageNum of -1 is the
 * shared signal that no further pages exist.
 */
package com.quavizo.app.audit.sub;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.sub.adapter.SubCommunityAdapter;
import com.quavizo.app.audit.sub.modle.SubCommunityDataVo;
import com.quavizo.app.audit.sub.viewmodel.SubViewModel;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.audit2.view.item.AuditSubCommunityAdapter;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

public class SubCommunityFragment extends BaseRecyclerFragment<SubViewModel> {

    /**
     * 0：社区列表（可排序）
     * 1：评论列表
     */
    int tabType;

    /**
     * Current page, starting at 1. A value of -1 means the end was reached, and onLoadMore does
     * nothing until a reload resets it.
     */
    private int pageNum = 1;
    /**
     * Items requested per page; getPageSize reports this same value to the base class.
     */
    private int pageSize5 = 12;

    /**
     * Sort key sent with tab 0 requests, either "default" or "newest". It is kept across reloads,
     * so a refresh keeps the chosen sort.
     */
    private String sortOrder = "default";


    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    /**
     * The tab type travels in the fragment arguments, which Android keeps when it recreates the
     * fragment; initView reads it back.
     */
    public static SubCommunityFragment newInstance(int type) {
        SubCommunityFragment fragment = new SubCommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // One binder is registered per item class, so the same list can hold feed items, comment
        // items and the empty placeholder.
        return new ItemAdapter.Builder<>()
                .register(SubCommunityDataVo.DataBean.class,new SubCommunityAdapter(_mActivity))
                .register(AuditCommentVo.class,new AuditSubCommunityAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public int getPageSize() {
        return pageSize5;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The type is read before super.initView and before any loading. If the argument is
            // missing, the current value, 0, is kept.
            tabType = getArguments().getInt("type", tabType);
        }
        super.initView(savedInstanceState);

        if (this.tabType == 1) {
            initTitleBar("", !(_mActivity instanceof Audit2MainActivity));
        } else {
            initTitleBar("", !(_mActivity instanceof Audit2MainActivity));
        }
        if (this.tabType == 0) {
            setupScreenFilter();
        }

        reloadFirstPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reloadFirstPage();
    }

    @Override
    protected void onReload() {
        super.onReload();
        reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (pageNum < 0) {
            return;
        }
        // The page number is advanced before the request, so the callback sees pageNum above 1 and
        // appends instead of replacing.
        pageNum++;
        loadPage();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        reloadFirstPage();
    }

    private void setupScreenFilter() {

        View header = LayoutInflater.from(_mActivity).inflate(R.layout.audit_sub_item_sub_community_screen, null);
        AppCompatTextView tv_comment_screen = header.findViewById(R.id.tv_comment_screen);
        addHeaderView(header);

        tv_comment_screen.setOnClickListener(v -> onScreenClick(tv_comment_screen, v));
    }

    private void onScreenClick(AppCompatTextView tv_comment_screen, View v) {
        showSortPopup(tv_comment_screen);
    }

    private void showSortPopup(AppCompatTextView anchor) {
        View popupView = LayoutInflater.from(_mActivity).inflate(R.layout.audit_sub_layout_pop_sub_community, null);
        AppCompatTextView tvDefault = popupView.findViewById(R.id.tv_comment_sort_default);
        AppCompatTextView tvNewest = popupView.findViewById(R.id.tv_comment_sort_newest);

        // -2 is WRAP_CONTENT for both sizes. The window is focusable and has a transparent
        // background drawable.
        PopupWindow popupWindow = new PopupWindow(popupView, -2, -2, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(anchor);

        tvDefault.setOnClickListener(v -> selectDefaultSort(anchor, tvDefault, popupWindow, v));
        tvNewest.setOnClickListener(v -> selectNewestSort(anchor, tvNewest, popupWindow, v));
    }

    /**
     * Copies the option's label to the anchor, switches the sort key and reloads from page 1
     * before closing the popup; selectNewestSort does the same with "newest".
     */
    private void selectDefaultSort(AppCompatTextView anchor, AppCompatTextView tvDefault, PopupWindow popupWindow, View v) {
        anchor.setText(tvDefault.getText());
        this.sortOrder = "default";
        reloadFirstPage();
        popupWindow.dismiss();
    }

    private void selectNewestSort(AppCompatTextView anchor, AppCompatTextView tvNewest, PopupWindow popupWindow, View v) {
        anchor.setText(tvNewest.getText());
        this.sortOrder = "newest";
        reloadFirstPage();
        popupWindow.dismiss();
    }

    private void reloadFirstPage() {
        pageNum = 1;
        loadPage();
    }

    private void loadPage() {
        // Without a view model the request is skipped and pageNum is left as it is.
        if (this.viewModel == null) {
            return;
        }
        if (this.tabType == 0) {
            this.viewModel.loadCommunityPage(pageNum, pageSize5, sortOrder, new HttpCallback<SubCommunityDataVo>() {
                @Override
                public void onFinish() {
                    // Indicators are cleared here and not in onSuccess, whose early returns would
                    // otherwise skip it.
                    super.onFinish();
                    hideLoading();
                    stopLoading();
                }

                @Override
                public void onSuccess(SubCommunityDataVo data) {
                    if (data == null) {
                        return;
                    }
                    if (data.isStateOK()) {
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            // Page 1 replaces what is shown. For example, after a switch to
                            // newest, the old default-order items are cleared before the new ones
                            // are added.
                            if (pageNum == 1) {
                                clearAndNotify();
                            }
                            addItems(data.getData());
                        } else {
                            // An empty page 1 shows the placeholder image. An empty later page
                            // sets pageNum to -1 and turns on the no-more state. Example: pages 1
                            // and 2 are full and page 3 is empty, so pageNum becomes -1 and the
                            // next onLoadMore returns at once.
                            if (pageNum == 1) {
                                clearAndNotify();
                                addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            } else {
                                pageNum = -1;
                                setNoMore(true);
                            }
                            notifyAdapter();
                        }
                    } else {
                        ToastUtils.show(_mActivity, data.getMsg());
                    }
                }
            });

        } else if (this.tabType == 1) {
            // Tab 1 loads comments with fixed first two arguments and no sort key, so sortOrder
            // has no effect here.
            this.viewModel.loadGameComments(100000, 0, pageNum, pageSize5, new HttpCallback<AuditCommentListVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                    stopLoading();
                }

                @Override
                public void onSuccess(AuditCommentListVo data) {
                    if (data == null) {
                        return;
                    }
                    if (data.isStateOK()) {
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            if (pageNum == 1) {
                                clearAndNotify();
                            }
                            addItems(data.getData());
                        } else {
                            if (pageNum == 1) {
                                clearAndNotify();
                                addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            } else {
                                // Unlike tab 0, setNoMore(true) below also runs when page 1 is
                                // empty, so the placeholder list does not load more.
                                pageNum = -1;
                            }
                            setNoMore(true);
                            notifyAdapter();
                        }

                    } else {
                        ToastUtils.show(_mActivity, data.getMsg());
                    }
                }
            });
        }
    }


    /**
     * Sends the favorite value for the given id. When the reply state is OK, it reloads from page
     * 1 so the list shows the change; a non-OK reply changes nothing.
     */
    public void onCommentChanged(int id, int favorite) {
        if (this.viewModel == null) {
            return;
        }
        this.viewModel.setGameFavorite(id, favorite, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data == null) {
                    return;
                }
                if (data.isStateOK()) {
                    reloadFirstPage();
                }
            }
        });
    }
}
