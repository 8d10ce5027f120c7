/*
 * Lists the xh entries of one game and returns the one the user taps. The game id, name and
 * currently chosen id arrive in the arguments. loadXhList fetches the list on start and on
 * refresh, replaces the rows or shows an empty placeholder, and XhBinder marks the row whose id
 * matches the chosen one. A tap packs game and xh into a result bundle and closes the screen.
 */
package com.quavizo.app.audit.view.trade.games;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.transaction.AuditGameXhInfoVo;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

/**
 * 选择要出售的小号，结果带回 gameid、gamename、xh_id、xh_showname
 */
public class GameAccountSelectFragment extends BaseRecyclerFragment<TradeGoodsPresenter> {
    /**
     * Copied from the arguments and sent back in the result unchanged.
     */
    private String gameId, gameName;
    /**
     * Id of the row to mark; it is -1 when the argument is missing.
     */
    private int selectedId;

    public static GameAccountSelectFragment newInstance(String gameId, String gameName, String gameIcon, int selectedId) {
        GameAccountSelectFragment fragment = new GameAccountSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameId);
        bundle.putString("gamename", gameName);
        bundle.putString("gameicon", gameIcon);
        bundle.putInt("xh_id", selectedId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(AuditGameXhInfoVo.DataBean.class, new XhBinder(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are read before super.initView, so the fields are set before anything below
        // uses them.
        if (getArguments() != null) {
            gameId = getArguments().getString("gameid");
            gameName = getArguments().getString("gamename");
            selectedId = getArguments().getInt("xh_id", -1);
        }
        super.initView(savedInstanceState);
        showSuccess();
        setTitle("选择小号");
        // Paging is off; fetchUserXhList takes no page, so the whole list comes in one request.
        setLoadingMoreEnabled(false);
        loadXhList();
        setOnItemClickListener((view, position, data) -> {
            // Taps on the empty placeholder row are ignored.
            if (data instanceof AuditGameXhInfoVo.DataBean) {
                AuditGameXhInfoVo.DataBean xh = (AuditGameXhInfoVo.DataBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("gameid", gameId);
                bundle.putString("gamename", gameName);
                // The id goes back as a String even though it arrived as an int argument, e.g. 37
                // becomes "37".
                bundle.putString("xh_id", String.valueOf(xh.getId()));
                bundle.putString("xh_showname", xh.getXh_showname());
                // The result carries RESULT_OK with the bundle, and pop then closes this screen.
                setFragmentResult(RESULT_OK, bundle);
                pop();
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadXhList();
    }

    private void loadXhList() {
        if (viewModel != null) {
            viewModel.fetchUserXhList(gameId, new HttpCallback<AuditGameXhInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    stopLoading();
                }

                @Override
                public void onSuccess(AuditGameXhInfoVo data) {
                    // On a non-OK response only the message is shown; the current rows stay.
                    if (!data.isStateOK()) {
                        ToastUtils.show(data.getMsg());
                        return;
                    }
                    // Old rows are cleared before new ones are added, so a refresh does not append
                    // duplicates.
                    clearAndNotify();
                    if (data.getData() != null && !data.getData().isEmpty()) {
                        addItems(data.getData());
                    } else {
                        // An empty or missing list shows one placeholder row with the empty-data
                        // image.
                        addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    }
                }
            });
        }
    }

    /**
     * An inner (non-static) class, so bindItem can read the fragment's selectedId.
     */
    class XhBinder extends LayoutItemBinder<AuditGameXhInfoVo.DataBean, ItemViewHolder> {
        XhBinder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_trade_xh;
        }

        @Override
        public ItemViewHolder createViewHolder(View rootView) {
            return new ItemViewHolder(rootView);
        }

        @Override
        protected void bindItem(@NonNull ItemViewHolder holder, @NonNull AuditGameXhInfoVo.DataBean item) {
            holder.<TextView>findView(R.id.tv_xh_name).setText(item.getXh_showname());
            // The recharge total is appended to the label as it comes, e.g. 128 gives 累计充值128.
            holder.<TextView>findView(R.id.tv_xh_recharge).setText("累计充值" + item.getXh_pay_total());
            // The check mark shows only on the row whose id equals selectedId; with -1 no normal
            // row matches.
            holder.findView(R.id.iv_checked).setVisibility(item.getId() == selectedId ? View.VISIBLE : View.GONE);
        }
    }
}
