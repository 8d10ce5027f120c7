/*
 * Shows one game's activities in two lists: items whose status is "normal" in one RecyclerView,
 * and every other item in a second. The game id travels from newInstance through the fragment
 * arguments into initView, and from there to the view model request and the type key. Retry,
 * refresh, lazy load and reload all call loadActivities. Its callback rebuilds both adapters from
 * the response, using a placeholder item for an empty side, or shows the server message in a toast
 * when the state is not OK.
 */
package com.quavizo.app.core.view.game;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.detail.GameActivityListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.game.holder.ActivityItemHolder;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameViewModel;

import java.util.ArrayList;
import java.util.List;

public class GameActivityFragment extends BaseFragment<GameViewModel> {
    private int gameId;
    private ItemAdapter normalAdapter;
    private ItemAdapter endAdapter;
    private RecyclerView normalRecyclerView;
    private RecyclerView endRecyclerView;
    private GameInfoVo.CardlistBean cardBean = null;

    /**
     * Stores the id under "gameid", the same key initView reads. A fragment created any other way
     * keeps gameId at 0.
     */
    public static GameActivityFragment newInstance(int gameId) {
        GameActivityFragment fragment = new GameActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getEventKey() {
        return AppConstants.GAME_ACTIVITY_PAGE_KEY;
    }

    @Override
    protected String getTypeKey() {
        // Derived from the id once initView has read it, so game 12 gives "12". Before that it is
        // "0".
        return String.valueOf(gameId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_activi;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // With no arguments, gameId stays 0 and that value is sent to the request.
        if (getArguments() != null) {
            gameId = getArguments().getInt("gameid");
        }
        setTitle("活动中心");
        normalRecyclerView = findView(R.id.recycler_view_normal);
        endRecyclerView = findView(R.id.recycler_view_end);
        normalRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        endRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Both adapters register the same two binders, so each list can show either real items or
        // the empty placeholder. Each one also carries this fragment as an extra under
        // tag_fragment.
        normalAdapter = new ItemAdapter.Builder()
                .register(GameActivityListVo.ItemBean.class, new ActivityItemHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, GameActivityFragment.this);
        endAdapter = new ItemAdapter.Builder()
                .register(GameActivityListVo.ItemBean.class, new ActivityItemHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, GameActivityFragment.this);
        normalRecyclerView.setAdapter(normalAdapter);
        endRecyclerView.setAdapter(endAdapter);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadActivities();
    }

    protected void onRefresh() {
        loadActivities();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadActivities();
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadActivities();
    }

    private void loadActivities() {
        // With no view model, no request is made and hideLoading is never reached from here.
        if (viewModel != null) {
            viewModel.loadComments(gameId, new HttpCallback<GameActivityListVo>() {
                @Override
                public void onFinish() {
                    // Hiding the loader here, not in onSuccess, keeps it from staying up on paths
                    // that skip onSuccess.
                    super.onFinish();
                    GameActivityFragment.this.hideLoading();
                }

                @Override
                public void onSuccess(GameActivityListVo data) {
                    // A null response changes nothing, so both lists keep what they showed before.
                    if (data != null) {
                        if (data.isStateOK()) {
                            List<GameActivityListVo.ItemBean> list = data.getData();
                            // Clearing both adapters first makes a refresh replace the old items
                            // instead of appending to them.
                            normalAdapter.clearItems();
                            endAdapter.clearItems();
                            List<GameActivityListVo.ItemBean> normalList = new ArrayList<>();
                            List<GameActivityListVo.ItemBean> endList = new ArrayList<>();
                            if (list.size() > 0) {

                                for (GameActivityListVo.ItemBean item : list) {
                                    // Only the exact string "normal" counts as ongoing. Any other
                                    // status, including null, goes to the second list. For
                                    // statuses ["normal", "end", null], one item goes to
                                    // normalList and two go to endList.
                                    if ("normal".equals(item.getNews_status())) {
                                        normalList.add(item);
                                    } else {
                                        endList.add(item);
                                    }
                                }

                                // Each side is judged on its own, so only the empty one gets the
                                // placeholder image.
                                if (normalList.size() == 0) {
                                    normalAdapter.clearItems();
                                    normalAdapter.addItem(new EmptyDataVo(R.mipmap.ic_game_detail_coupon_dialog_list_empty_bg));
                                } else {
                                    normalAdapter.setItems(normalList);
                                }
                                if (endList.size() == 0) {
                                    endAdapter.clearItems();
                                    endAdapter.addItem(new EmptyDataVo(R.mipmap.ic_game_detail_coupon_dialog_list_empty_bg));
                                } else {
                                    endAdapter.setItems(endList);
                                }
                            } else {
                                // An empty response puts one placeholder in each list.
                                normalAdapter.clearItems();
                                normalAdapter.addItem(new EmptyDataVo(R.mipmap.ic_game_detail_coupon_dialog_list_empty_bg));

                                endAdapter.clearItems();
                                endAdapter.addItem(new EmptyDataVo(R.mipmap.ic_game_detail_coupon_dialog_list_empty_bg));
                            }
                            // Both adapters are notified only after both have been filled, so the
                            // lists refresh together.
                            normalAdapter.notifyDataChanged();
                            endAdapter.notifyDataChanged();
                        } else {
                            // When the state is not OK, the adapters are left as they were and
                            // only the message is shown.
                            ToastUtils.show(GameActivityFragment.this._mActivity, data.getMsg());
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

}
