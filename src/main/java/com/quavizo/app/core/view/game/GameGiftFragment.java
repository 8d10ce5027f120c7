/*
 * Shows a game's gift packs in a list and handles the card actions and dialogs around them. The
 * game id comes from the arguments in initView, and the list is requested only when onLazyLoad
 * fires. The response is kept in giftData, so a later card fetch can mark one entry as taken and
 * redraw the list. fetchCard and exchangeCard share one CardHelper, created on the first
 * successful reply, and pass it the cardFlag and cardTag fields unchanged. Detail and VIP prompts
 * appear as BottomPopupDialog sheets; the VIP one is built once and reused.
 */
package com.quavizo.app.core.view.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.game.GameGiftItemVo;
import com.quavizo.app.core.data.model.game.GetCardInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.view.game.helper.CardHelper;
import com.quavizo.app.core.view.game.holder.GameGiftBinder;
import com.quavizo.app.core.view.user.vip.VipFragment;
import com.quavizo.app.core.view.welfare.MyGiftCardListFragment;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameViewModel;
import com.quavizo.app.utils.RecyclerViewNoBugLinearLayoutManager;

public class GameGiftFragment extends BaseFragment<GameViewModel> {

    /**
     * Read from the "gameid" argument in initView; every request and getGameIdText use it.
     */
    private int gameId;

    /**
     * Packs the name and id into the arguments bundle, from which initView later reads the id.
     */
    public static GameGiftFragment newInstance(String gameName, int gameid){
        GameGiftFragment fragment = new GameGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", gameName);
        bundle.putInt("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView tvRight;

    @Override
    public Object getPageType() {
        return AppConstants.GAME_GIFT;
    }

    @Override
    protected String getGameIdText() {
        // Text form of gameId, so 125 gives "125"; until initView sets the id it gives "0".
        return String.valueOf(gameId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_gift;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // Without arguments the id keeps its default of 0; with arguments but no "gameid" key,
        // getInt also yields 0.
        if (getArguments()!=null){
            gameId = getArguments().getInt("gameid");
        }
        recyclerView = findView(R.id.recyclerView);

        setTitle("礼包");
        tvRight = findView(R.id.tv_right);
        tvRight.setText("我的礼包 >");
        // The header's right-hand link opens the user's own gift list, subject to the login check
        // in openMyGifts.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyGifts();
            }
        });

        setupRecycler();
    }

    public void openMyGifts(){
        // Navigation happens only when checkLogin() returns true; otherwise nothing is started
        // here.
        if (checkLogin()){
            start(new MyGiftCardListFragment());
        }
    }

    private ItemAdapter adapter;
    private RecyclerView recyclerView;

    private BottomPopupDialog vipDialog;

    private void setupRecycler(){
        recyclerView.setBackgroundColor(ContextCompat.getColor(_mActivity,R.color.color_f2f2f2));

        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);

        // Gift rows are bound by GameGiftBinder and placeholder rows by EmptyDataBinder; the
        // fragment itself is stored as an extra under R.id.tag_fragment.
        adapter = new ItemAdapter.Builder<>()
                .register(GameGiftItemVo.GameGiftVo.class, new GameGiftBinder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build().putExtra(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Last good gift-list response. updateCardState edits its entries in place and rebuilds the
     * adapter from it, so it must be set before a card fetch can update the list.
     */
    private GameGiftItemVo giftData;

    public void loadGiftList() {
        if (viewModel != null) {
            viewModel.loadGuide(gameId,new HttpCallback<GameGiftItemVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public void onSuccess(GameGiftItemVo data) {
                    // A null reply is ignored, a failed state shows the server message as a toast,
                    // and a good state with null data leaves both the list and giftData as they
                    // were.
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                giftData = data;
                                // The adapter gets its own copy of the list, so clearing the
                                // adapter later does not empty giftData.
                                adapter.setItems(new java.util.ArrayList<>(giftData.getData()));
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(_mActivity,data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up one card for this game, sending the id as text so 42 becomes "42". On success it
     * shows the card through CardHelper and then marks the matching gift as taken.
     */
    public void fetchCard(int cardid){
        if (viewModel != null){
            viewModel.search(gameId, cardid + "", new HttpCallback<GetCardInfoVo>() {
                @Override
                public void onSuccess(GetCardInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data!=null && data.getData()!=null){
                                // The helper is created lazily on the first successful reply and
                                // is then shared with exchangeCard.
                                if (cardHelper == null){
                                    cardHelper = new CardHelper(GameGiftFragment.this);
                                }
                                cardHelper.showCard(data.getData().getCard(),cardFlag,cardTag);
                                updateCardState(cardid,data.getData().getCard());
                            }
                        } else {
                            ToastUtils.showToast(_mActivity,data.getMsg());
                        }
                    }
                }
            });
        }
    }

    public void exchangeCard(int cardid){
        if (viewModel != null){
            // Same reply handling as fetchCard, but the card is handed to useCard and the list is
            // not updated afterwards.
            viewModel.loadPage(gameId, cardid, new HttpCallback<GetCardInfoVo>() {
                @Override
                public void onSuccess(GetCardInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data!=null && data.getData()!=null){
                                if (cardHelper == null){
                                    cardHelper = new CardHelper(GameGiftFragment.this);
                                }
                                cardHelper.useCard(data.getData().getCard(),cardFlag,cardTag);
                            }
                        } else {
                            ToastUtils.showToast(_mActivity,data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Passed unchanged into every showCard and useCard call.
     */
    protected boolean cardFlag;
    protected String cardTag;

    private CardHelper cardHelper;

    /**
     * 当前Fragment可见时，接受的事件
     */
    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * 当前Fragment不可见时，接受的事件
     */
    @Override
    protected void onHidden() {
        super.onHidden();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The gift list is requested here rather than in initView, so the request waits until the
        // base class triggers the lazy load.
        loadGiftList();
    }

    public void showCardDetail(GameGiftItemVo.GameGiftVo vo){
        // A fresh dialog is built on each call. It spans the screen width, wraps its height to the
        // content and is anchored at the bottom.
        View dialogView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_card_detail, null);
        BottomPopupDialog detailDialog = new BottomPopupDialog(_mActivity, dialogView, ScreenUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
        TextView tv_gift_content = detailDialog.findViewById(R.id.tv_gift_content);
        TextView tv_gift_usage = detailDialog.findViewById(R.id.tv_gift_usage);
        TextView tv_gift_time = detailDialog.findViewById(R.id.tv_gift_time);
        TextView tv_gift_requirement = detailDialog.findViewById(R.id.tv_gift_requirement);
        LinearLayout ll_gift_requirement = detailDialog.findViewById(R.id.ll_gift_requirement);
        TextView tvCopy = detailDialog.findViewById(R.id.tv_close);
        tvCopy.setOnClickListener(v->{
            dismissDialog(detailDialog,v);
        });

        tv_gift_content.setText(vo.getCardcontent());
        // An empty or null usage text falls back to a fixed hint.
        if (!TextUtils.isEmpty(vo.getCardusage())) {
            tv_gift_usage.setText(vo.getCardusage());
        }else {
            tv_gift_usage.setText("请在游戏内兑换使用");
        }
        // The requirement row is shown only for recharge gifts and is removed from the layout
        // otherwise.
        if (vo.isRechargeGift()){
            ll_gift_requirement.setVisibility(View.VISIBLE);
            tv_gift_requirement.setText(vo.getGiftRequirement());
        }else {
            ll_gift_requirement.setVisibility(View.GONE);
        }
        tv_gift_time.setText(vo.getExpiry_label());
        detailDialog.show();
    }

    private static void dismissDialog(BottomPopupDialog dialog, View v){
        // Checking isShowing keeps a repeated tap on a closed dialog from calling dismiss again.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    private void updateCardState(int cardId,String cardContent) {
        if (giftData != null){
            for (GameGiftItemVo.GameGiftVo vo:giftData.getData()){
                // Ids are compared as strings, so cardId 42 matches an entry whose getCardid() is
                // "42"; only the first match is changed.
                if (vo.getCardid().equals(cardId+"")){
                    vo.setIs_get_card(true);
                    vo.setCard(cardContent);
                    break;
                }
            }

            adapter.clearItems();
            adapter.setItems(new java.util.ArrayList<>(giftData.getData())); // a copy: clearItems() empties the list it holds
            adapter.notifyDataSetChanged();
        }
    }

    public void showVipTips() {
        // Built once on first use and then reused; the click listeners are set again on every
        // call.
        if (vipDialog == null) {
            View dialogView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_game_detail_vip_tips, null);
            vipDialog = new BottomPopupDialog(_mActivity, dialogView, -1, -2, Gravity.CENTER);
        }
        vipDialog.findViewById(R.id.tv_cancel).setOnClickListener(this::onVipTipsCancel);
        vipDialog.findViewById(com.quavizo.app.core.R.id.tv_confirm).setOnClickListener(this::onVipTipsConfirm);
        vipDialog.show();
    }

    private void onVipTipsCancel(View v) {
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
    }

    private void onVipTipsConfirm(View v) {
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
        // The VIP page opens even if the dialog was already closed, since only the dismiss is
        // guarded.
        startFragment(new VipFragment());
    }
}
