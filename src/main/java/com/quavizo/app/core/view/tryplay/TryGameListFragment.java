/*
 * Shows the user's own trial games from getMyTryGameList, twelve per page, under a reminder tip
 * added as a header view. It uses the same refreshData/onLoadMore paging as the hub, but rolls
 * pageNum back when a page does not come back OK. The fixed top layout is shown when the first
 * page has data and hidden when it is empty. Items open the detail screen without asking for a
 * result, and a login change reloads only if the user is logged in.
 */
package com.quavizo.app.core.view.tryplay;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.tryplay.TryGameItemVo;
import com.quavizo.app.core.data.model.tryplay.TryGameListVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.view.tryplay.holder.TryGameItemAdapter;
import com.quavizo.app.core.vm.tryplay.TryGameViewModel;
import com.quavizo.app.user.UserManager;

public class TryGameListFragment extends BaseRecyclerFragment<TryGameViewModel> {

    private int pageNum = 1;
    private int pageSize = 12;

    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(TryGameItemVo.DataBean.class, new TryGameItemAdapter(_mActivity))
                .build().putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("");
        refreshData();
        addTipView();
        setBackgroundColor2(ContextCompat.getColor(_mActivity, R.color.color_f2f2f2));
        setOnItemClickListener((view, viewType, data) -> {
            // Taps after the fragment is gone, empty taps and taps on non-game rows are all
            // ignored.
            if (!isAlive() || data == null) {
                return;
            }
            if (data instanceof TryGameItemVo.DataBean) {
                onItemClick((TryGameItemVo.DataBean)data);
            }
        });
    }

    private void onItemClick(TryGameItemVo.DataBean data) {
        // Started with a plain start, so no result comes back here, unlike the hub screen.
        start(TryGameDetailFragment.newInstance(data.getTid()));
    }

    /**
     * The tip is a single line stretched to the full screen width, with 5dp vertical and 12dp
     * horizontal padding and 20dp margins above and below.
     */
    private void addTipView() {
        TextView tv = new TextView(_mActivity);
        tv.setText("\u8bf7\u5b8c\u6210\u4efb\u52a1\u540e\u5c3d\u5feb\u9886\u53d6\u8bd5\u73a9\u5956\u52b1\u907f\u514d\u8fc7\u671f\u54e6~");
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_272727));
        tv.setTextSize(13);
        tv.setSingleLine();
        tv.setIncludeFontPadding(false);
        int vPadding = ScreenUtils.dp2px(_mActivity, 5);
        int hPadding = ScreenUtils.dp2px(_mActivity, 12);
        tv.setPadding(hPadding, vPadding, hPadding, vPadding);
        tv.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_fff3e8));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dp2px(_mActivity, 20);
        params.bottomMargin = ScreenUtils.dp2px(_mActivity, 20);
        tv.setLayoutParams(params);
        addHeaderView(tv);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        pageNum++;
        loadData();
    }

    @Override
    protected void onReload() {
        super.onReload();
        refreshData();
    }

    @Override
    protected void onLoginStateChanged() {
        super.onLoginStateChanged();
        // A reload happens only after a login; logging out leaves the current list in place.
        if (UserManager.getInstance().isLoggedIn()) {
            refreshData();
        }
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    private void refreshData() {
        pageNum = 1;
        loadData();
    }

    private void loadData() {
        if (viewModel == null) {
            return;
        }
        viewModel.getMyTryGameList(pageNum, pageSize, new HttpCallback<TryGameListVo>() {
            // A new callback is created for every loadData call, so loaded describes only this
            // request. It becomes true only on an OK response.
            private boolean loaded;

            @Override
            public void onAfter() {
                super.onAfter();
                // If the response was null, failed or not OK, the page counter steps back. For
                // example, a failed page 3 returns pageNum to 2, so the next onLoadMore asks for
                // page 3 again; page 1 is never decremented.
                if (!loaded && pageNum > 1) {
                    pageNum--;
                }
                showSuccess();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(TryGameListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        loaded = true;
                        if (data.getData() != null) {
                            if (pageNum == 1) {
                                // The fixed top layout is shown only once the first page brings
                                // data and is hidden when the first page is empty.
                                if (fixedTopLayout != null) {
                                    fixedTopLayout.setVisibility(View.VISIBLE);
                                }
                                clearData();
                            }

                            // count_down is in seconds; turn it into an absolute end time
                            long now = System.currentTimeMillis();
                            for (TryGameItemVo.DataBean item : data.getData()) {
                                // Same seconds-to-end-time conversion as in the hub list, using
                                // one now value per page.
                                item.setEndTime(item.getCount_down() * 1000L + now);
                            }

                            addAllData(data.getData());
                        } else {
                            // Null data means the end of the list. On page 1 the list is replaced
                            // by an empty placeholder, and on any page load-more is switched off.
                            if (pageNum == 1) {
                                if (fixedTopLayout != null) {
                                    fixedTopLayout.setVisibility(View.GONE);
                                }
                                clearData();
                                addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            }
                            setListNoMore(true);
                            notifyData();
                        }
                    } else {
                        ToastUtils.showError(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }
}
