/*
 * Shows the user's games, fetched through the presenter, and lets the user pick one. A pick opens
 * an account picker for that game and waits for its result under request code 34929. On an OK
 * result, this screen passes the returned bundle on as its own result, puts the picked game's type
 * into that bundle, and closes. The game id and account id given at creation preselect that
 * account only when the same game is picked.
 */
package com.quavizo.app.audit.view.trade.games;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.view.transaction2.GameItemViewBinder;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

public class GameSelectFragment extends BaseRecyclerFragment<TradeGoodsPresenter> {

    private String gameId;
    /**
     * -1 means no account is preselected, and it is also the fallback when the argument is
     * missing.
     */
    private int selectedId = -1;
    private String gameType;

    /**
     * Stores both values as arguments under the same keys that initView reads back.
     */
    public static GameSelectFragment newInstance(String gameId, int selectedId) {
        GameSelectFragment fragment = new GameSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameId);
        bundle.putInt("xh_id", selectedId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(AuditGameInfoVo.class, new GameItemViewBinder(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without arguments, gameId stays null and selectedId stays -1, so no game gets a
        // preselected account.
        if(getArguments()!=null){
            gameId = getArguments().getString("gameid");
            selectedId = getArguments().getInt("xh_id", -1);
        }

        super.initView(savedInstanceState);

        showSuccess();

        setTitle("选择游戏");
        loadGames();

        setOnItemClickListener((view, position, data) -> {
            if(data!=null && data instanceof AuditGameInfoVo){
                AuditGameInfoVo infoVo = (AuditGameInfoVo) data;

                // keep the preselected account only for the game that was passed in
                int _selectedId = -1;
                // The game id is compared as a string because gameId arrives as one. For example,
                // gameId "12" and a tapped game with id 12 pass selectedId on, and any other game
                // sends -1.
                if(!TextUtils.isEmpty(gameId) && gameId.equals(infoVo.getGameid() + "")){
                    _selectedId = selectedId;
                }

                // 34929 is the request code that onFragmentResult matches to handle the picker's
                // answer.
                startForResult(GameAccountSelectFragment.newInstance(String.valueOf(infoVo.getGameid()), infoVo.getGamename(), infoVo.getGameicon(), _selectedId), 34929);
                // Remembers the tapped game's type so it can be added to the result later; a later
                // tap overwrites it.
                gameType = String.valueOf(infoVo.getGame_type());
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Results with another request code, or without RESULT_OK, are ignored and this screen
        // stays open.
        if(requestCode==34929 && resultCode==RESULT_OK){
            //request success
            setFragmentResult(RESULT_OK, data);
            data.putString("game_type", gameType);
            pop();
        }
    }

    private void loadGames(){
        // With no presenter nothing is requested, and the list stays empty.
        if(viewModel != null){
            viewModel.fetchUserGames(new HttpCallback<AuditGameListVo>(){

                @Override
                public void onAfter() {
                    super.onAfter();
                    stopLoading();
                }

                @Override
                public void onSuccess(AuditGameListVo data) {
                    if(data!=null){
                        if(data.isStateOK()){
                            // A null data list shows the empty-data placeholder instead of game
                            // rows.
                            if(data.getData()!=null){
                                addItems(data.getData());
                            }else{
                                addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            }
                        }else{
                            // A response whose state is not OK only shows its message as a toast
                            // and adds no rows.
                            ToastUtils.show(_mActivity, data.getMsg());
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
