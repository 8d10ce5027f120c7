/*
 * Shows one game's transfer page as a single list: a game info row, a row with the user's points,
 * then one row per reward, all fetched through the view model by gameId. The same load runs on
 * first view, retry, refresh and reload. It replaces the list only when the response reports OK.
 * Tapping a reward opens its detail page for a result, and a 202 result closes this page too,
 * passing that result back.
 */
package com.quavizo.app.core.view.transfer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.transfer.TransferCountVo;
import com.quavizo.app.core.data.model.transfer.TransferGameItemVo;
import com.quavizo.app.core.view.transfer.adapter.TransferCountAdapter;
import com.quavizo.app.core.view.transfer.adapter.TransferGameAdapter;
import com.quavizo.app.core.view.transfer.adapter.TransferRewardAdapter;
import com.quavizo.app.core.vm.transfer.TransferViewModel;

public class TransferGameFragment extends BaseRecyclerFragment<TransferViewModel> {
    private int gameId;
    private int gameType;
    private String gameName;

    /**
     * The bundle keys written here must match the ones initView reads back.
     */
    public static TransferGameFragment newInstance(int gameId, int gameType){
        TransferGameFragment fragment = new TransferGameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid",gameId);
        bundle.putInt("game_type",gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getEventKey() {
        return AppConstants.PAGE_TRANSFER_GAME;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Each model class is bound to its own row adapter, so the order in which rows are added
        // decides the page layout.
        return new ItemAdapter.Builder<>()
                .register(GameInfoVo.class,new TransferGameAdapter(_mActivity))
                .register(TransferCountVo.class,new TransferCountAdapter(_mActivity))
                .register(TransferGameItemVo.TransferRewardVo.class,new TransferRewardAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment,this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fields are filled before super.initView runs; with no arguments, gameId stays 0 and the
        // load is made for that id.
        if(getArguments() != null){
            gameId = getArguments().getInt("gameid");
            gameType = getArguments().getInt("game_type");
        }
        super.initView(savedInstanceState);

        // The title starts empty and is set to the game name once a successful response arrives.
        initTitleBar("");
        loadTransferData();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // 200 is the request code used when opening a reward page; if that page returns 202, this
        // page forwards 202 with no bundle and closes itself.
        if(requestCode == 200 && resultCode == 202){
            setFragmentResult(resultCode,null);
            pop();
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadTransferData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadTransferData();
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadTransferData();
    }

    /**
     * 点击奖励项，打开奖励详情页
     * @param vo
     */
    public void onRewardClick(TransferGameItemVo.TransferRewardVo vo){
        if(vo != null){
            // Defaults to an empty string so the reward page never receives null when there is no
            // extra text.
            String des = "";
            if(!TextUtils.isEmpty(vo.getC2_more())){
                des = vo.getC2_more();
            }
            // gameName is still null here if no successful load has set it yet.
            startForResult(TransferRewardFragment.newInstance(vo.getIndex_id(),gameName,vo.getReward_content(),des),200);
        }
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    /**
     * Does nothing while viewModel is null, so no request is made and stopLoading is never
     * reached.
     */
    private void loadTransferData(){
        if(viewModel != null){
            viewModel.getTransferGameInfo(gameId, new HttpCallback<TransferGameItemVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();
                    stopLoading();
                }

                @Override
                public void onSuccess(TransferGameItemVo transferGameItemVo) {
                    if(transferGameItemVo != null){
                        if(transferGameItemVo.isStateOK()){
                            TransferGameItemVo.DataBean data = transferGameItemVo.getData();
                            // The list is cleared only on an OK response, so a failed load leaves
                            // the earlier rows in place.
                            clearAndNotify();
                            if(data != null){
                                if(data.getGameinfo() != null){
                                    addData(data.getGameinfo());
                                    gameName = data.getGameinfo().getGamename();
                                    setTitle(gameName);
                                }
                                // The points row is added even when gameinfo is missing, so it can
                                // become the first row.
                                addData(new TransferCountVo(data.getUser_points()));
                                if(data.getTransfer_reward_list() != null){
                                    addAllData(data.getTransfer_reward_list());
                                }
                            }
                        }else{
                            // On a non-OK response the server message is shown as a toast and the
                            // list is not changed.
                            ToastUtils.show(_mActivity,transferGameItemVo.getMsg());
                        }
                    }
                }
            });
        }
    }

}
