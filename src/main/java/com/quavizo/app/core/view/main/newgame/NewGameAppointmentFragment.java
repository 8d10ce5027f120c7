/*
 * Shows a paged list of games open for appointment and lets rows reserve or cancel one. Every load
 * path sets pageIndex and calls loadData, which requests that page from
 * GameViewModel.loadCategory. Page 1 replaces the list, later pages append, and an empty response
 * adds an EmptyDataVo or NewGameMoreVo row. operateAppointment sends the reserve or cancel request
 * through queryById, then opens a share dialog or shows a toast, and posts event 20060 so that
 * onEvent reloads the list.
 */
package com.quavizo.app.core.view.main.newgame;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.mvvm.event.LiveBus;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.game.GameAppointmentOpVo;
import com.quavizo.app.core.data.model.game.appointment.GameAppointmentVo;
import com.quavizo.app.core.data.model.new_game.NewGameAppointmentListVo;
import com.quavizo.app.core.data.model.new_game.NewGameMoreVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.core.ui.eventbus.EventMessage;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.view.main.item.GameAppointmentAdapter;
import com.quavizo.app.core.view.main.newgame2.NewGameMoreAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameViewModel;
import com.quavizo.app.share.ShareHelper;

import org.greenrobot.eventbus.EventBus;

public class NewGameAppointmentFragment extends BaseRecyclerFragment<GameViewModel> {

    @Override
    protected ItemAdapter createAdapter() {
        // When this fragment is nested, its parent is stored as tag_fragment, and otherwise this
        // fragment is; the parent must be a BaseFragment or the cast throws. tag_sub_fragment is
        // always this fragment.
        BaseFragment fragment;
        if (this.getParentFragment() == null) {
            fragment = this;
        } else {
            fragment = (BaseFragment) this.getParentFragment();
        }
        // Each row class maps to its own binder: EmptyDataVo for the no-data row,
        // GameAppointmentVo for each game, and NewGameMoreVo for the end marker added when a later
        // page comes back empty.
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(GameAppointmentVo.class, new GameAppointmentAdapter(_mActivity))
                .register(NewGameMoreVo.class, new NewGameMoreAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, fragment)
                .putExtra(R.id.tag_sub_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /**
     * This is the 1-based page that loadData requests. onReload, onLazyLoad and onRefresh reset it
     * to 1, and onLoadMore advances it. The value it holds when the response arrives decides
     * whether the list is cleared first.
     */
    private int pageIndex = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The title bar is inflated without a parent and inserted at index 0 of rootView, so it
        // sits above the list. Its gift-bag entry is hidden and its back button pops this
        // fragment.
        View topView = LayoutInflater.from(_mActivity)
                .inflate(R.layout.layout_game_detail_gift_bag, null);

        topView.findViewById(R.id.iv_back)
                .setOnClickListener(this::onBackClick);
        ((TextView) topView.findViewById(com.quavizo.app.core.R.id.tv_title)).setText("新游预约");

        topView.findViewById(R.id.tv_gift_bag).setVisibility(View.GONE);
        rootView.addView(topView, 0);

        setLoadingMoreEnabled(false);
    }

    private void onBackClick(View view) {
        pop();
    }

    @Override
    protected void onReload() {
        super.onReload();
        pageIndex = 1;
        loadData();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page number is incremented before loading, so after page 1 the request asks for page
        // 2 and its rows are appended instead of replacing the list.
        pageIndex++;
        loadData();
    }

    private void loadData() {
        if (viewModel == null) {
            return;
        }
        viewModel.loadCategory(pageIndex, new HttpCallback<NewGameAppointmentListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                NewGameAppointmentFragment.this.showSuccess();
                stopLoading();
            }

            @Override
            public void onSuccess(final NewGameAppointmentListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        // Example: page 1 with 10 games clears the list and adds the 10, and page
                        // 2 with 10 appends them. Page 1 with no games clears the list and shows
                        // one EmptyDataVo. Page 2 with no games keeps the existing rows and
                        // appends a NewGameMoreVo.
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            if (pageIndex == 1) {
                                clearAndNotify();
                            }
                            addItems(data.getData());
                        } else {
                            if (pageIndex == 1) {
                                clearAndNotify();
                                addItem(new EmptyDataVo());
                            } else {
                                addItem(new NewGameMoreVo());
                            }
                        }
                        notifyAdapter();
                    } else {
                        // A response whose state is not OK leaves the rows untouched and shows the
                        // server message as an error toast. A null response does nothing.
                        ToastUtils.error(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        super.onEvent(eventMessage);
        int e = eventMessage.getCode();
        // Code 20060 is the event that operateAppointment posts after an OK response. The reload
        // uses the current pageIndex, so on page 1 the rows are replaced.
        if (e == 20060) {
            loadData();
        }
    }

    /**
     * item supplies the game name and icon used when the server reports a reservation. A null
     * viewModel makes this method a no-op.
     */
    public void operateAppointment(int gameId, GameAppointmentVo item) {
        if (viewModel == null) {
            return;
        }
        viewModel.queryById(gameId, new HttpCallback<GameAppointmentOpVo>() {
            @Override
            public void onBefore() {
                super.onBefore();
                NewGameAppointmentFragment.this.showLoading();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                NewGameAppointmentFragment.this.hideLoading();
            }

            @Override
            public void onSuccess(GameAppointmentOpVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            String op = data.getData().getOp();
                            // The server's op value picks the follow-up. reserve opens the share
                            // dialog with the item's name and icon and the returned share_url.
                            // cancel shows the server message as a success toast. Any other value
                            // does nothing here.
                            switch (op) {
                                case "reserve":
                                    data.getMsg();
                                    String shareUrl = data.getData().getShare_url();

                                    showShareDialog(item.getGamename(), "快来和我一起备战！！！", shareUrl, item.getGameicon());
                                    break;
                                case "cancel":
                                    ToastUtils.success(_mActivity, data.getMsg());
                                    break;
                            }
                        }
                        // The event is posted for every OK response, even when the payload is
                        // null, so the list reloads after each successful operation.
                        EventBus.getDefault().post(new EventMessage<>(20060));
                    } else {
                        ToastUtils.error(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The dialog is full screen width, sizes its height to its content and is centered. Only its
     * confirm button gets a listener, which passes the dialog and the share arguments to
     * shareGame.
     */
    private void showShareDialog(String title, String msg, String url, String imgUrl) {

        View topView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_share_tips, null);
        final BottomPopupDialog popupDialog = new BottomPopupDialog(_mActivity, topView, ScreenUtils.getScreenWidth(_mActivity),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        popupDialog.findViewById(com.quavizo.app.core.R.id.tv_confirm).setOnClickListener(view -> shareGame(popupDialog, title, msg, url, imgUrl, view));

        popupDialog.show();
    }

    private void shareGame(BottomPopupDialog popupDialog, String title, String msg, String url, String imgUrl, View view) {
        // If checkLogin fails, nothing else happens and the dialog stays open. Otherwise the
        // dialog is dismissed before sharing starts.
        if (checkLogin()) {
            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
            // The share outcome goes to LiveBus under SHARE_RESULT as a string: 1 for success, -1
            // for error and 0 for cancel. The error text is not forwarded.
            new ShareHelper(_mActivity, new ShareHelper.OnShareListener() {
                @Override
                public void onSuccess() {
                    LiveBus.getInstance().postEvent(AppConstants.SHARE_RESULT, (Object) "1");
                }

                @Override
                public void onError(String str) {
                    LiveBus.getInstance().postEvent(AppConstants.SHARE_RESULT, (Object) "-1");
                }

                @Override
                public void onCancel() {
                    LiveBus.getInstance().postEvent(AppConstants.SHARE_RESULT, (Object) "0");
                }
            }).share(title, msg, url, imgUrl);
        }
    }

    @Override
    public Object getTopView() {
        return null;
    }

    @Override
    protected String getTitle() {
        return "新游预约";
    }
}
