/*
 * Lets a signed-in user pick a game, list that game's orders and ask for a refund on selected
 * ones. initView binds the views and fetches the game list into gameList. Picking a game from the
 * popup stores selectedGame, fetches its orders into orderList, and refreshOrderList copies one
 * tab's subset into RefundOrderAdapter. Checking orders or tapping select-all recomputes the shown
 * total. The refund dialog collects a remark, sends the selected IDs for selectedGame and reloads
 * that game's orders on success. The picker does nothing until the game list has arrived, and the
 * refund button does nothing until a game is picked.
 */
package com.quavizo.app.core.view.refund;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.adapter2.BaseRecyclerAdapter;
import com.quavizo.app.adapter2.MultiChoiceAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.refund.RefundOrderListVo;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.core.vm.rebate.RebateViewModel;
import com.quavizo.app.user.UserManager;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款
 */
public class RefundMainFragment extends BaseFragment<RebateViewModel> {

    /**
     * Tab codes kept in currentTab; refreshOrderList uses them to show either the refundable
     * orders or the other ones.
     */
    private static final int TAB_REFUND = 1;
    private static final int TAB_NO_REFUND = 2;

    private TextView refundDetailButton;
    private TextView ptbRefundDetailButton;
    private TextView ptbSelectGameText;
    private FrameLayout emptyOrdersLayout;
    private TextView refundTab;
    private TextView noRefundTab;
    private LinearLayout refundOrdersLayout;
    private TextView ptbRefundTips;
    private ImageView gameIconImage;
    private TextView gameNameText;
    private TextView allRefundButton;
    private RecyclerView recyclerView;
    private FrameLayout totalAmountLayout;
    private TextView refundAmountText;
    private TextView refundActionButton;

    /**
     * Starts as 1, the same value as TAB_REFUND, so the refundable tab is the active filter before
     * any tab is tapped.
     */
    private int currentTab = 1;
    /**
     * Full order list for the selected game as last returned by the server. It holds both
     * refundable and non-refundable orders, and the adapter is refilled from it on every tab
     * change.
     */
    private List<RefundOrderListVo.DataBean> orderList = new ArrayList<>();
    /**
     * Holds only the current tab's subset of orderList, plus the user's selection, which feeds the
     * total and the submitted order IDs.
     */
    RefundOrderAdapter orderAdapter;
    /**
     * Null until loadGameList succeeds; onSelectGameClick checks it so the popup never opens with
     * no games.
     */
    private List<GameInfoVo> gameList;
    /**
     * Set only through selectGame. Both the refund button and the reload after a successful refund
     * read it.
     */
    private GameInfoVo selectedGame;
    private LinearLayout gameInfoLayout;

    /**
     * The order matters: the views must be bound before loadData starts a request whose callbacks
     * write to them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        setTitle("");
        initViews();
        loadData();
    }

    /**
     * Only the game list is fetched up front; orders are fetched later, once a game is picked.
     */
    private void loadData() {
        loadGameList();
    }

    /**
     * Binds every view, wires the click handlers and attaches the order adapter. It ends with
     * refreshOrderList, which shows the empty state because no game has been picked yet.
     */
    private void initViews() {
        refundDetailButton = findView(R.id.tv_refund_detail);
        ptbRefundDetailButton = findView(R.id.tv_ptb_refund_detail);
        ptbSelectGameText = findView(R.id.tv_ptb_refund_select_game);
        emptyOrdersLayout = findView(R.id.fl_empty_orders);
        refundTab = findView(R.id.tv_order_refund);
        noRefundTab = findView(R.id.tv_order_no_refund);
        ptbRefundTips = findView(R.id.tv_ptb_refund_tips);
        gameIconImage = findView(R.id.iv_game_icon);
        allRefundButton = findView(R.id.tv_order_all_refund);
        recyclerView = findView(R.id.recycler_view);
        totalAmountLayout = findView(R.id.fl_refund_total_amount);
        refundAmountText = findView(R.id.tv_refund_amount);
        refundActionButton = findView(R.id.btn_refund_action);

        refundOrdersLayout = findView(R.id.ll_refund_orders);
        gameNameText = findView(R.id.tv_game_name);
        gameInfoLayout = findView(R.id.ll_game_info);

        refundDetailButton.setOnClickListener(this::onRefundDetailClick);

        // Underlines the text of the refund-process link; anti-aliasing keeps the underlined
        // glyphs smooth.
        ptbRefundDetailButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ptbRefundDetailButton.getPaint().setAntiAlias(true);
        ptbRefundDetailButton.setOnClickListener(this::onPtbRefundDetailClick);

        ptbSelectGameText.setOnClickListener(this::onSelectGameClick);
        refundTab.setOnClickListener(this::onRefundTabClick);
        noRefundTab.setOnClickListener(this::onNoRefundTabClick);
        allRefundButton.setOnClickListener(this::onAllRefundClick);
        refundActionButton.setOnClickListener(this::onRefundActionClick);


        // The adapter starts on the same list object as orderList. Later loads replace the field,
        // and refreshOrderList copies the matching items into the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        orderAdapter = new RefundOrderAdapter(_mActivity, orderList);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(this::onOrderSelectionChanged);
        // orderList is still empty here, so this hides the order and total panels and shows the
        // empty layout.
        refreshOrderList();

    }

    /**
     * The record screen opens only when checkLogin returns true.
     */
    private void onRefundDetailClick(View view) {
        if(checkLogin()){
            start(new RefundRecordFragment());
        }
    }

    private void onPtbRefundDetailClick(View view) {
        showCountDownTips();
    }

    /**
     * Ignores taps until the game list has loaded with at least one game.
     */
    private void onSelectGameClick(View view) {
        if (gameList == null || gameList.isEmpty()) {
            return;
        }
        showGamePopup();
    }

    /**
     * Sets the filter before refreshing, because refreshOrderList reads currentTab to decide which
     * orders to add.
     */
    private void onRefundTabClick(View view) {
        currentTab = TAB_REFUND;
        selectRefundTab();
        refreshOrderList();
    }

    private void onNoRefundTabClick(View view) {
        currentTab = TAB_NO_REFUND;
        selectNoRefundTab();
        refreshOrderList();
    }

    /**
     * Selects every row in the adapter. Only refundable orders are there on this tab, and the
     * button is hidden on the other one.
     */
    private void onAllRefundClick(View view) {
        orderAdapter.selectAll();
        updateTotalAmount();
    }

    /**
     * Ignored until a game has been picked, because the request needs its game ID.
     */
    private void onRefundActionClick(View view) {
        if (selectedGame != null) {
            showRefundDialog(selectedGame.getGameid(), selectedGame.getGamename());
        }
    }

    /**
     * Every checkbox toggle recomputes the total from the adapter's selected items.
     */
    private void onOrderSelectionChanged(View view, int position, Object item) {
        updateTotalAmount();
    }

    /**
     * Builds the confirmation dialog with the game name, the logged-in username and the selected
     * total. Confirm hands the remark field and this dialog to submitRefund.
     */
    private void showRefundDialog(int gameId, String gameName) {
        View dialogView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_refund_action, null);
        BottomPopupDialog dialog = new BottomPopupDialog(_mActivity, dialogView, -1, -1, Gravity.CENTER);
        TextView closeButton = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView gameNameText = (TextView) dialog.findViewById(R.id.tv_game_name);
        TextView userNameText = (TextView) dialog.findViewById(R.id.tv_user_name);
        TextView totalAmountText = (TextView) dialog.findViewById(R.id.tv_total_amount);
        AppCompatEditText remarkEditText = (AppCompatEditText) dialog.findViewById(R.id.et_remark);
        Button confirmButton = (Button) dialog.findViewById(R.id.btn_confirm);
        // The dialog is non-cancelable, so only the close button or a successful submit dismisses
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        closeButton.setOnClickListener(view -> dismissDialog(dialog, view));
        gameNameText.setText(gameName);
        // The username is filled only for a logged-in user; otherwise that field keeps its layout
        // default.
        if (UserManager.getInstance().isUserLoggedIn()) {
            userNameText.setText(UserManager.getInstance().getUserInfo().getUsername());
        }
        // The total is a float turned into text, so 12.5 + 30.0 shows as 42.5.
        if (orderAdapter != null) {
            totalAmountText.setText(orderAdapter.getTotalAmount() + "");
        }
        confirmButton.setOnClickListener(view -> submitRefund(remarkEditText, dialog, gameId, view));
        dialog.show();
    }

    private static void dismissDialog(BottomPopupDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Checks that a remark was typed and that at least one order is selected before any request is
     * sent. It warns and returns on the first check that fails, leaving the dialog open.
     */
    private void submitRefund(AppCompatEditText remarkEditText, BottomPopupDialog dialog, int gameId, View view) {
        String remark = remarkEditText.getText().toString().trim();
        // The remark is trimmed first, so a remark of only spaces counts as empty.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showWarning(_mActivity, "");
            return;
        }
        // Comma-joined IDs of the selected rows, or an empty string when nothing is selected.
        String orderIds = orderAdapter.getSelectedOrderIds();
        if (TextUtils.isEmpty(orderIds)) {
            ToastUtils.showWarning(_mActivity, "");
            return;
        }
        // The dialog is passed on so it can be closed only after the server accepts the request.
        submitRefundRequest(dialog, gameId, orderIds, remark);
    }

    /**
     * Styles this tab as selected and resets the other one. selectNoRefundTab below mirrors it, so
     * only one tab looks active at a time.
     */
    private void selectRefundTab() {
        refundTab.setBackground(_mActivity.getResources().getDrawable(R.drawable.ts_shape_refund_tab_selected));
        refundTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        refundTab.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_0052ef));

        noRefundTab.setBackground(null);
        noRefundTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        noRefundTab.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_5a5a5a));
    }

    private void selectNoRefundTab() {
        noRefundTab.setBackground(_mActivity.getResources().getDrawable(R.drawable.ts_shape_refund_tab_selected));
        noRefundTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        noRefundTab.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_0052ef));

        refundTab.setBackground(null);
        refundTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        refundTab.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_5a5a5a));
    }

    /**
     * Shows the refund-process explainer. Its confirm button stays disabled until the checkbox is
     * ticked, and the dialog cannot be dismissed any other way.
     */
    private void showCountDownTips() {
        View dialogView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_transaction_count_down_tips, null);
        BottomPopupDialog dialog = new BottomPopupDialog(_mActivity, dialogView, -1, -2, Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button confirmButton = (Button) dialog.findViewById(R.id.btn_got_it);
        ImageView tipsImage = (ImageView) dialog.findViewById(R.id.iv_image);
        CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.cb_button);
        checkBox.setText("");
        tipsImage.setImageResource(R.mipmap.img_refund_tips_process);
        GradientDrawable confirmButtonDrawable = new GradientDrawable();
        confirmButtonDrawable.setCornerRadius(density * 30.0F);
        confirmButtonDrawable.setColor(Color.parseColor(""));
        confirmButton.setBackground(confirmButtonDrawable);
        // Starts disabled; only the checkbox listener below can enable it.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(view -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        // Each check change rebuilds the button's background and sets its enabled state to match
        // the checkbox.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateConfirmButton(confirmButton, buttonView, isChecked));
        dialog.show();
    }

    /**
     * Makes a new drawable each time: a left-to-right gradient when checked, a flat color when
     * unchecked. The button is enabled exactly when the box is checked.
     */
    private void updateConfirmButton(Button confirmButton, CompoundButton buttonView, boolean isChecked) {
        GradientDrawable confirmButtonDrawable = new GradientDrawable();
        confirmButtonDrawable.setCornerRadius(density * 30.0F);
        if (isChecked) {
            confirmButtonDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            confirmButtonDrawable.setColors(new int[]{Color.parseColor(""), Color.parseColor("")});
        } else {
            confirmButtonDrawable.setColor(Color.parseColor(""));
        }
        confirmButton.setBackground(confirmButtonDrawable);
        confirmButton.setText("");
        confirmButton.setEnabled(isChecked);
    }

    /**
     * Fetches the games the user can choose from. Only an OK response replaces gameList, so on
     * failure the picker stays inert.
     */
    private void loadGameList() {
        if (viewModel != null) {
            viewModel.loadRebates(new HttpCallback<GameListVo>() {
                @Override
                public void onSuccess(GameListVo data) {
                    // A null or not-OK response leaves gameList unchanged.
                    if (data != null && data.isStateOK()) {
                        gameList = data.getData();
                    }
                }
            });
        }
    }

    private void loadRefundOrders(GameInfoVo game) {
        if (viewModel == null || game == null) {
            return;
        }
        viewModel.loadRebateDetail(game.getGameid(),new HttpCallback<RefundOrderListVo>() {
            // The loading indicator is shown before the request and hidden in onAfter, whatever
            // the outcome.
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
            public void onSuccess(RefundOrderListVo data) {
                // Returns on a null response, leaving the previous game's header and orders shown.
                if (data == null) {
                    return;
                }
                if (data.isStateOK()) {
                    // The header is updated only once the orders load, so a failed load keeps the
                    // old game on screen even though selectedGame has already changed.
                    ptbSelectGameText.setText(game.getGamename());
                    ImageLoader.loadImage(_mActivity, game.getGameicon(), gameIconImage);
                    gameNameText.setText(game.getGamename() + "");
                    if (orderAdapter != null) {
                        // Clears the old selection before the new list arrives, so rows of another
                        // game or an older response are not left selected.
                        orderAdapter.clearSelection();
                    }
                    // Replaces the field instead of filling the adapter directly; refreshOrderList
                    // then filters it into the adapter for the current tab.
                    orderList = data.getData();
                    refreshOrderList();
                } else {
                    // A not-OK response shows the server's message.
                    ToastUtils.showError(_mActivity, data.getMsg());
                }
            }
        });
    }

    /**
     * Sends the refund request for the given game, the comma-joined order IDs and the remark.
     */
    private void submitRefundRequest(Dialog dialog, int gameId, String orderIds, String remark) {
        if (viewModel != null) {
            viewModel.applyRebate(gameId, orderIds, remark, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data == null) {
                        return;
                    }
                    // On success the dialog closes and the game's orders reload, so refunded
                    // orders drop out of or move between the tabs.
                    if (data.isStateOK()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        loadRefundOrders(selectedGame);
                        ToastUtils.showSuccess(_mActivity, "");
                    } else {
                        ToastUtils.showError(_mActivity, data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Shows the game list as a dropdown under the picker text. It is as wide as that text and has
     * a fixed height, for example 310 px at density 2.
     */
    private void showGamePopup() {
        int anchorWidth = ptbSelectGameText.getMeasuredWidth();
        int anchorHeight = ptbSelectGameText.getMeasuredHeight();
        int popupHeight = (int) (155.0F * density);
        int[] location = new int[2];
        ptbSelectGameText.getLocationOnScreen(location);
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(createGamePopupView(popupWindow));
        popupWindow.setWidth(anchorWidth);
        popupWindow.setHeight(popupHeight);
        // Focusable, so the popup takes key and touch focus while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(ptbSelectGameText, 0, 0);
    }

    /**
     * The popup content is a bare RecyclerView over gameList. Each row reports its GameInfoVo to
     * onGamePicked together with the popup that must close.
     */
    private View createGamePopupView(PopupWindow popupWindow) {
        RecyclerView gameRecyclerView = new RecyclerView(_mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        gameRecyclerView.setLayoutManager(layoutManager);
        GameOptionAdapter gameOptionAdapter = new GameOptionAdapter(_mActivity, gameList);
        gameRecyclerView.setAdapter(gameOptionAdapter);
        gameOptionAdapter.setOnItemClickListener((view, position, item) -> onGamePicked(popupWindow, view, position, item));
        return gameRecyclerView;
    }

    /**
     * Closes the popup first. It then switches games only when the tapped item is a GameInfoVo.
     */
    private void onGamePicked(PopupWindow popupWindow, View view, int position, Object item) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (item != null && item instanceof GameInfoVo) {
            selectGame((GameInfoVo) item);
        }
    }

    /**
     * Stores the game before loading, so a later refund and the reload after it use this game.
     */
    private void selectGame(GameInfoVo game) {
        selectedGame = game;
        loadRefundOrders(game);
    }

    /**
     * Shows the empty layout when no orders are loaded. Otherwise it refills the adapter with the
     * orders matching currentTab and sets the tab-specific controls: select-all and total for
     * refundable orders, the tips text for the rest. It always ends by updating the total label.
     */
    private void refreshOrderList() {
        if (orderList == null || orderList.isEmpty()) {
            emptyOrdersLayout.setVisibility(View.VISIBLE);
            refundOrdersLayout.setVisibility(View.GONE);
            totalAmountLayout.setVisibility(View.GONE);
        } else {
            emptyOrdersLayout.setVisibility(View.GONE);
            refundOrdersLayout.setVisibility(View.VISIBLE);
            // Empties the adapter before refilling it, so switching tabs never mixes the two
            // subsets.
            orderAdapter.clear();
            List<RefundOrderListVo.DataBean> selectedItems = new ArrayList<>();
            if (currentTab == TAB_REFUND) {
                allRefundButton.setVisibility(View.VISIBLE);
                ptbRefundTips.setVisibility(View.GONE);
                totalAmountLayout.setVisibility(View.VISIBLE);
                for (RefundOrderListVo.DataBean item : orderList) {
                    // Only orders with isCanRefund true go on the refund tab; the other tab takes
                    // the rest.
                    if (item.isCanRefund()) {
                        orderAdapter.addItem(item);
                    }
                }
            } else if (currentTab == TAB_NO_REFUND) {
                allRefundButton.setVisibility(View.GONE);
                ptbRefundTips.setVisibility(View.VISIBLE);
                totalAmountLayout.setVisibility(View.GONE);
                for (RefundOrderListVo.DataBean item : orderList) {
                    if (!item.isCanRefund()) {
                        orderAdapter.addItem(item);
                    }
                }
            }
            orderAdapter.notifyDataSetChanged();
        }
        // Runs in both branches, so the total label always matches the adapter's current
        // selection.
        updateTotalAmount();
    }

    /**
     * The label shows the plain float text; for example, no selection shows 0.0.
     */
    private void updateTotalAmount() {
        if (orderAdapter != null) {
            refundAmountText.setText(String.valueOf(orderAdapter.getTotalAmount()));
        }
    }

    public Object getHeaderView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refund_main;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    /**
     * Row adapter for the game picker, one name per row.
     */
    class GameOptionAdapter extends BaseRecyclerAdapter<GameInfoVo> {

        /**
         * Field initializers run after super(itemView), so findViewById can already look up the
         * row's child views.
         */
        class GameOptionHolder extends BaseViewHolder {
            private TextView gameNameView = (TextView) findViewById(R.id.tv);

            public GameOptionHolder(View itemView) {
                super(itemView);
            }
        }

        public GameOptionAdapter(Context context,List<GameInfoVo> items) {
            super(context,items);
        }
        @Override
        public void bindItem(RecyclerView.ViewHolder holder, GameInfoVo item, int position) {
            GameOptionHolder gameOptionHolder = (GameOptionHolder) holder;
            gameOptionHolder.gameNameView.setText(item.getGamename());
        }

        @Override
        public BaseViewHolder buildViewHolder(View view) {
            return new GameOptionHolder(view);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_pop_item_refund_game;
        }
    }

    /**
     * Order rows with multi-selection. Refundable rows show a checkbox bound to the selection
     * state; other rows are greyed out, disabled and show no checkbox.
     */
    class RefundOrderAdapter extends MultiChoiceAdapter<RefundOrderListVo.DataBean> {

        class RefundOrderHolder extends BaseViewHolder {
            private AppCompatImageView iconView = (AppCompatImageView) findViewById(com.quavizo.app.core.R.id.icon);
            private TextView orderIdText = (TextView) findViewById(R.id.tv_order_id);
            private TextView orderTotalText = (TextView) findViewById(R.id.tv_order_total_amount);
            private TextView orderTimeText = (TextView) findViewById(R.id.tv_order_time);
            private CheckBox selectCheckBox = (CheckBox) findViewById(R.id.cb_select);

            public RefundOrderHolder(View itemView) {
                super(itemView);
            }
        }

        public RefundOrderAdapter(Context context, List<RefundOrderListVo.DataBean> items) {
            super(context, items);
        }

        /**
         * Fills the order ID, amount and time, then styles the row by whether the order can be
         * refunded.
         */
        @Override
        public void bindItem(RecyclerView.ViewHolder holder, RefundOrderListVo.DataBean item, int position) {
            RefundOrderHolder orderHolder = (RefundOrderHolder) holder;
            orderHolder.orderIdText.setText("" + item.getOrderid());
            orderHolder.orderTotalText.setText("" + item.getRmb_total() + "");
            // logtime is multiplied by 1000L, taking it from seconds to milliseconds as a long
            // before formatting.
            orderHolder.orderTimeText.setText(DateUtils.formatDate(item.getLogtime() * 1000L, ""));
            if (item.isCanRefund()) {
                orderHolder.itemView.setEnabled(true);
                orderHolder.iconView.setImageResource(R.mipmap.ic_refund_order);
                orderHolder.orderIdText.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e1e));
                orderHolder.orderTotalText.setTextColor(ContextCompat.getColor(context, R.color.color_ff0000));
                orderHolder.orderTimeText.setTextColor(ContextCompat.getColor(context, R.color.color_9b9b9b));
                orderHolder.selectCheckBox.setVisibility(View.VISIBLE);
                // The checkbox is set from the adapter's selection state at this position, so a
                // recycled row cannot keep another row's check.
                orderHolder.selectCheckBox.setChecked(isSelected(position));
            } else {
                // Disabled rows hide the checkbox and get the muted icon and colors.
                holder.itemView.setEnabled(false);
                orderHolder.iconView.setImageResource(R.mipmap.ic_refund_order_unable);
                orderHolder.orderIdText.setTextColor(ContextCompat.getColor(context, R.color.color_8f8f8f));
                orderHolder.orderTotalText.setTextColor(ContextCompat.getColor(context, R.color.color_9c9c9c));
                orderHolder.orderTimeText.setTextColor(ContextCompat.getColor(context, R.color.color_c6c6c6));
                orderHolder.selectCheckBox.setVisibility(View.GONE);
            }
        }

        @Override
        public BaseRecyclerAdapter.BaseViewHolder buildViewHolder(View view) {
            return new RefundOrderHolder(view);
        }

        /**
         * Adds up rmb_total over the selected orders. For example, 10.0 and 25.5 give 35.5, and no
         * selection gives 0.0.
         */
        public float getTotalAmount() {
            List<RefundOrderListVo.DataBean> selectedItems = orderAdapter.getSelectedItems();
            float total = 0.0F;
            if (selectedItems != null && !selectedItems.isEmpty()) {
                StringBuilder ids = new StringBuilder();
                for (RefundOrderListVo.DataBean item : selectedItems) {
                    total += item.getRmb_total();
                    ids.append(item.getId());
                    ids.append("");
                }
            }
            return total;
        }

        /**
         * Joins the selected IDs with commas, for example 3 and 7 as "3,7". It returns an empty
         * string when nothing is selected, which submitRefund treats as an error.
         */
        public String getSelectedOrderIds() {
            List<RefundOrderListVo.DataBean> selectedItems = getSelectedItems();
            if (selectedItems != null && !selectedItems.isEmpty()) {
                StringBuilder ids = new StringBuilder();

                for (RefundOrderListVo.DataBean item : selectedItems) {
                    ids.append(item.getId()).append(",");
                }

                // At least one comma was appended, so cutting the last character is valid here.
                String orderIds = ids.toString();
                // drop the trailing separator
                return orderIds.substring(0, orderIds.length() - 1);
            } else {
                return "";
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_refund_order;
        }
    }

}
