/*
 * Shows the trial-play hub: a text banner strip built into the base fixed top area, a header row
 * and a paged list of trial games, twelve per page. refreshData resets pageNum to 1, and the
 * loadData callback checks pageNum to decide whether to clear the list and put the header row back
 * first. onLoadMore advances pageNum before loading. Tapping a game opens TryGameDetailFragment
 * for a result, and RESULT_OK with this fragment's request code triggers a full refresh. Banner
 * flipping follows the resume, stop and hidden state.
 */
package com.quavizo.app.core.view.tryplay;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quavizo.app.core.data.model.tryplay.TryGameHeaderVo;
import com.quavizo.app.core.data.model.tryplay.TryGameItemVo;
import com.quavizo.app.core.data.model.tryplay.TryGameListVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.view.tryplay.holder.TryGameHeaderAdapter;
import com.quavizo.app.core.view.tryplay.holder.TryGameItemAdapter;
import com.quavizo.app.core.vm.tryplay.TryGameViewModel;
import com.quavizo.app.widget.textbanner.TextBannerView;

public class TryGameHubFragment extends BaseRecyclerFragment<TryGameViewModel> {

    /**
     * Matched in onFragmentResult, so only results from detail screens started here cause a
     * refresh.
     */
    private final int requestCode = 10001;

    /**
     * Pages are 1-based; pageSize is also handed to the base class through getPageSize.
     */
    private int pageNum = 1;
    private int pageSize = 12;

    public static TryGameHubFragment newInstance() {
        TryGameHubFragment fragment = new TryGameHubFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Three row types are registered; a TryGameHeaderVo row is placed at the top of every
        // first page.
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(TryGameHeaderVo.class, new TryGameHeaderAdapter(_mActivity))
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

        setBackgroundColor2(ContextCompat.getColor(_mActivity, R.color.color_f2f2f2));

        addBannerView();

        refreshData();

        // Only game rows react to taps; the header and empty rows fall through with no action.
        setOnItemClickListener((view, viewType, data) -> {
            if (data == null) {
                return;
            }
            if (data instanceof TryGameItemVo.DataBean) {
                onItemClick((TryGameItemVo.DataBean) data);
            }
        });
    }

    private void onItemClick(TryGameItemVo.DataBean data) {
        // The item's tid becomes the detail screen's tryGameId. It is started for a result so a
        // successful join can refresh this list.
        startForResult(TryGameDetailFragment.newInstance(data.getTid()), requestCode);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled result or a result for another request code leaves
        // the list as it is.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            refreshData();
        }
    }

    /**
     * Builds a pill-shaped button that opens TryGameListFragment. Its height and corner radius are
     * both 24dp, so the ends are fully round, and it has a 1dp grey stroke. Every size is scaled
     * by density, for example 8dp padding at density 3 is 24px.
     */
    @Override
    protected View createHeaderView() {
        TextView tv = new TextView(_mActivity);
        tv.setText("");
        tv.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
        tv.setTextSize(12);
        tv.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_868686));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(24 * density);
        gradientDrawable.setColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.white));
        gradientDrawable.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        tv.setGravity(Gravity.CENTER);
        tv.setBackground(gradientDrawable);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (24 * density));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(0, 0, (int) (6 * density), 0);
        tv.setLayoutParams(params);
        tv.setOnClickListener(this::onHeaderClick);
        return tv;
    }

    private void onHeaderClick(View v) {
        // The start is skipped once the fragment is no longer alive.
        if (isAlive()) {
            start(new TryGameListFragment());
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // pageNum is advanced before loadData, so the request asks for the next page, for example
        // 1 becomes 2 after the first page.
        pageNum++;
        loadData();
    }

    @Override
    protected void onReload() {
        super.onReload();
        refreshData();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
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
    public Object getEventKey() {
        return null;
    }

    TextBannerView bannerView;

    /**
     * The banner flips while this fragment is resumed or shown and stops on onStop or when hidden.
     * The null checks cover the case where addBannerView found no fixedTopLayout and never created
     * bannerView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(bannerView!=null){
            bannerView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(bannerView!=null){
            bannerView.stopFlipping();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            if(bannerView!=null){
                bannerView.stopFlipping();
            }
        }else {
            if(bannerView!=null){
                bannerView.startFlipping();
            }
        }
    }

    /**
     * Builds a horizontal strip in the fixed top area: an icon followed by a 38dp-tall text banner
     * on a light background, with 18dp left padding. The strip is added hidden.
     */
    private void addBannerView(){
        if(fixedTopLayout!=null){
            LinearLayout linearLayout = new LinearLayout(_mActivity);
            FrameLayout.LayoutParams llParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(llParams);
            linearLayout.setPadding((int) (18 * density), 0, 0, 0);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_fff3e6));
            ImageView imageView = new ImageView(_mActivity);
            imageView.setImageResource(R.mipmap.ic_shuffling_try_game);
            bannerView = new TextBannerView(_mActivity);
            bannerView.setTextSize(12);
            bannerView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333));
            bannerView.setHasSetDirection(true);
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (38 * density));
            bannerView.setLayoutParams(bannerParams);
            bannerView.setPadding((int) (5 * density), 0, 0, 0);
            linearLayout.addView(imageView);
            linearLayout.addView(bannerView);
            fixedTopLayout.addView(linearLayout);
            fixedTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Going back to page 1 makes the loadData callback clear the list and re-add the header row.
     */
    private void refreshData() {
        pageNum = 1;
        loadData();
    }

    private void loadData() {
        if (viewModel == null) {
            return;
        }
        // The callback reads pageNum when the response arrives, not when the request is sent.
        // onAfter always ends the refresh and load-more indicators, and a non-OK response only
        // shows a toast.
        viewModel.getTryGameList(pageNum, pageSize, new HttpCallback<TryGameListVo>() {

            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(TryGameListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            // On the first page, the list is cleared and the header row re-added,
                            // so the header always stays the first row.
                            if (pageNum == 1) {
                                clearData();
                                addData(new TryGameHeaderVo());
                            }

                            // count_down is in seconds; turn it into an absolute end time
                            long now = System.currentTimeMillis();
                            for (TryGameItemVo.DataBean item : data.getData()) {
                                // One now value serves the whole page. For example, count_down
                                // 3600 gives now + 3,600,000 ms, and equal count_down values get
                                // equal end times.
                                item.setEndTime(item.getCount_down() * 1000L + now);
                            }
                            addAllData(data.getData());
                        } else {
                            // Null data means there are no more items. On page 1 the list becomes
                            // the header plus an empty placeholder (layout 2, 36dp top padding);
                            // on any page the list is marked as having no more pages and is
                            // refreshed.
                            if (pageNum == 1) {
                                clearData();
                                addData(new TryGameHeaderVo());
                                addData(new EmptyDataVo(R.mipmap.img_empty_data_1).setLayout(2).setPaddingTop(ScreenUtils.dp2px(_mActivity, 36)));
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
