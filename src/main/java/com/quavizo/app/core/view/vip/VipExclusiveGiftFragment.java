/*
 * Shows the seven-day member gift list. On view setup it builds a vertical list whose RewardVo
 * rows are drawn by WeekRewardAdapter, then asks VipViewModel for the gift info. On a good
 * response each week entry is flagged against the server's current week, and then the rows are
 * replaced and redrawn. The loading view is hidden in the callback's onFinish, whatever the
 * outcome.
 */
package com.quavizo.app.core.view.vip;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.user.newvip.DayRrewardListInfoVo;
import com.quavizo.app.core.view.vip.adapter.WeekRewardAdapter;
import com.quavizo.app.core.vm.user.VipViewModel;

import java.util.List;

/**
 * 专属礼
 */

public class VipExclusiveGiftFragment extends BaseFragment<VipViewModel> implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ItemAdapter adapter;

    @Override
    protected String getTitle() {
        return "会员7日专属礼";
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_exclusive_gift;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("会员7日专属礼");
        // Order matters here: the list and adapter must exist before loadData, because onSuccess
        // writes straight into adapter.
        initViews();
        loadData();
    }

    private void initViews() {
        recyclerView = findView(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only RewardVo items are registered, so the list holds one row per week. Both extras use
        // the same tag key, with the activity put first and this fragment second.
        adapter = new ItemAdapter.Builder()
                .register(DayRrewardListInfoVo.RewardVo.class, new WeekRewardAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, _mActivity)
                .putExtra(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // Without a view model no request is made and the list stays as it was.
        if (viewModel != null) {
            viewModel.loadGiftInfo(new HttpCallback<DayRrewardListInfoVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public void onSuccess(DayRrewardListInfoVo data) {
                    // A null or non-OK response leaves the current rows untouched; only a good
                    // response clears them.
                    if (data != null && data.isStateOK()) {
                        //主数据
                        adapter.clearItems();
                        List<DayRrewardListInfoVo.RewardVo> dayRewardVoList = data.getData().getList();
                        // Flags each week against current_week. With current_week 3, weeks 1 and 2
                        // get today false and notTo false, week 3 gets today true and notTo true,
                        // and weeks 4 and later get today false and notTo true.
                        for (int i = 0; i < dayRewardVoList.size(); i++) {
                            if (data.getData().getCurrent_week() == dayRewardVoList.get(i).getWeek()) {
                                dayRewardVoList.get(i).setToday(true);
                            } else {
                                dayRewardVoList.get(i).setToday(false);
                            }
                            if (data.getData().getCurrent_week() > dayRewardVoList.get(i).getWeek()) {
                                dayRewardVoList.get(i).setNotTo(false);
                            } else {
                                dayRewardVoList.get(i).setNotTo(true);
                            }
                        }

                        // notifyDataSetChanged redraws every row, and each week's binder then
                        // rebuilds its nested day list.
                        adapter.setItems(dayRewardVoList);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadData();
    }


    @Override
    public void onClick(View v) {
        // Only the back view is handled, popping this fragment; other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                pop();
                break;
            default:
                break;
        }
    }
}
