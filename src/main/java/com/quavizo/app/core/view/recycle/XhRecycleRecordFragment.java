/*
 * Shows a paged list of recycled sub-accounts under a header that totals the vouchers gained, and
 * lets the user redeem an account through a confirm dialog and then a success dialog. initView
 * adds the header, turns on pull-refresh and load-more, and loads page 1. Refresh and retry also
 * go back to page 1, while load-more increments the shared page field before each request. A page
 * 1 response replaces the list and later pages append to it. A successful redeem closes the
 * confirm dialog, opens the success dialog and reloads from page 1.
 */
package com.quavizo.app.core.view.recycle;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.recycle.XhRecycleRecordListVo;
import com.quavizo.app.core.data.model.recycle.XhRecycleRecordVo;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.core.view.recycle.binder.RecycleRecordAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.order.OrderViewModel;
import com.quavizo.app.glide.ImageLoader;

import java.util.List;

/**
 * 小号回收记录
 */
public class XhRecycleRecordFragment extends BaseRecyclerFragment<OrderViewModel> {

    /**
     * The 1-based page sent with the next request. The value -1 means no more pages, and it stays
     * -1 until loadFirstPage resets it to 1.
     */
    private int page = 1;
    /**
     * The page size sent with every request and also reported through getPageSize.
     */
    private int pageSize21 = 12;

    /**
     * The header's total label, written only when a page 1 response carries data.
     */
    private TextView recycledCountView;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Rows of type EmptyDataVo render as the empty placeholder and XhRecycleRecordVo rows
        // render as records; this fragment is stored as an extra under R.id.tag_fragment.
        return new ItemAdapter.Builder()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(XhRecycleRecordVo.class, new RecycleRecordAdapter(_mActivity))
                .build().putExtra(R.id.tag_fragment, this);
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("已回收的小号");
        // The header is added before the first load so that recycledCountView is already set when
        // the page 1 response writes to it.
        addHeaderView();
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(true);
        setBackgroundColor2(ContextCompat.getColor(_mActivity, R.color.color_f2f2f2));

        loadFirstPage();
    }

    private void addHeaderView() {
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_header_xh_recycle_record, null);
        recycledCountView = headerView.findViewById(R.id.xh_recycled_count);
        // Inflating with a null parent leaves the view without layout params, so full width and
        // wrapped height are set explicitly.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(headerView);
    }

    @Override
    public int getPageSize() {
        return pageSize21;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // a negative page means there is nothing more to load
        if(page < 0){
            return;
        }
        // The page is advanced before the request, and onAfter steps it back if this page does not
        // come back OK.
        page++;
        requestRecords();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadFirstPage();
    }

    /**
     * Resetting to 1 also clears the -1 end marker, so load-more works again after a refresh, a
     * retry or a redeem.
     */
    private void loadFirstPage() {
        page = 1;
        requestRecords();
    }

    private void requestRecords() {
        // Without a view model no request is sent and the page field is left as it is.
        if (viewModel == null) {
            return;
        }
        // Captured so onAfter can tell whether a refresh moved the page meanwhile. For example,
        // load-more raises page from 2 to 3 and the reply is not OK, so page returns to 2 and the
        // next load-more asks for 3 again. If a refresh has already set page to 1, it is left
        // alone.
        final int requestedPage = page;
        viewModel.getXhRecycleRecordList(page, pageSize21, new HttpCallback<XhRecycleRecordListVo>() {
            // Each request has its own flag, set only when the response reports an OK state.
            private boolean stateOK;

            @Override
            public void onAfter() {
                super.onAfter();
                // A later page that did not come back OK is asked for again on the next load-more.
                if (!stateOK && requestedPage > 1 && page == requestedPage) {
                    page--;
                }
                // The loading views are reset here rather than in onSuccess, so they are also
                // reset on a non-OK reply.
                showSuccess();
                stopLoading();
            }

            @Override
            public void onSuccess(XhRecycleRecordListVo response) {
                if (response != null) {
                    if (response.isStateOK()) {
                        stateOK = true;
                        XhRecycleRecordListVo.DataBean data = response.getData();
                        if(data != null){
                            // Only the page 1 response updates the header total.
                            if(page == 1){
                                recycledCountView.setText("共获得" + data.getTotal() + "元代金券");
                            }
                            List<XhRecycleRecordVo> xh_list = data.getXh_list();
                            if (xh_list != null) {
                                if (page == 1) {
                                    // Page 1 clears the old rows first so that a refresh replaces
                                    // the list instead of appending to it.
                                    clearAndNotify();
                                }
                                addItems(xh_list);
                            } else {
                                if (page == 1) {
                                    clearAndNotify();
                                    // A null list on page 1 shows the placeholder with layout
                                    // style 2 in place of the records.
                                    addItem(new EmptyDataVo(R.mipmap.img_empty_data_1).setLayout(2));
                                } else {
                                    // A null list on a later page marks the end, and onLoadMore
                                    // then returns early.
                                    page = -1;
                                }
                                setNoMore(true);
                                notifyAdapter();
                            }
                        }
                    } else {
                        // On a non-OK reply the server message is shown and stateOK stays false,
                        // so onAfter rolls back a later page.
                        ToastUtils.show(_mActivity, response.getMsg());
                    }
                }
            }
        });

    }

    /**
     * 兑换弹窗
     */
    public void showRedeemDialog(XhRecycleRecordVo item) {
        // A null item opens no dialog.
        if(item == null){
            return;
        }
        View dialogView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_redemption_xh_account, null);
        BottomPopupDialog dialog = new BottomPopupDialog(_mActivity, dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        ImageView iv_cancel = dialog.findViewById(R.id.iv_closed);
        ImageView game_icon = dialog.findViewById(R.id.game_icon);
        TextView tv_game_name = dialog.findViewById(R.id.tv_game_name);
        TextView tv_xh_account = dialog.findViewById(R.id.tv_xh_account);
        Button btn_confirm = dialog.findViewById(R.id.btn_redemption_xh_account);

        // Back and outside touches are blocked, so the dialog closes only from its close icon or
        // after a successful redeem.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ImageLoader.loadImage(_mActivity, item.getGameicon(), game_icon);
        tv_game_name.setText(item.getGamename());
        tv_xh_account.setText(item.getXh_showname());

        iv_cancel.setOnClickListener( v-> dismissRedeemDialog(dialog,v));
        // Confirm submits the item's xh_username and leaves the dialog open until the response
        // arrives.
        btn_confirm.setOnClickListener(v-> redeemAccount(item,dialog,v));

        dialog.show();
    }

    /**
     * The isShowing check makes repeated taps on the close icon harmless.
     */
    private static void dismissRedeemDialog(BottomPopupDialog dialog, View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void redeemAccount(XhRecycleRecordVo item, BottomPopupDialog dialog, View v) {
        submitRedeem(item.getXh_username(), dialog);
    }

    /**
     * 兑换成功弹窗
     */
    public void showSuccessDialog() {
        // The success dialog has no action of its own: both the close icon and the button only
        // dismiss it.
        View dialogView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_redemption_xh_account_success, null);
        BottomPopupDialog dialog = new BottomPopupDialog(_mActivity, dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        ImageView iv_cancel = dialog.findViewById(R.id.iv_closed);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        iv_cancel.setOnClickListener(v-> dismissSuccessDialog(dialog,v));
        btn_cancel.setOnClickListener(v-> dismissDialog(dialog,v));
        dialog.show();

    }

    private static void dismissDialog(BottomPopupDialog dialog, View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void dismissSuccessDialog(BottomPopupDialog dialog, View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void submitRedeem(String xh_username, BottomPopupDialog dialog){
        // Without a view model nothing is sent and the confirm dialog stays open.
        if (viewModel == null) {
            return;
        }
        viewModel.redeemXhAccount(xh_username, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo response) {
                if(response != null){
                    if(response.isStateOK()){
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showSuccessDialog();
                        // After a redeem the list reloads from page 1, which also resets the
                        // header total and the end marker.
                        loadFirstPage();
                    }else {
                        // On failure the confirm dialog stays open, so the user can try again or
                        // close it.
                        ToastUtils.show(_mActivity,response.getMsg());
                    }
                }
            }
        });
    }

}
