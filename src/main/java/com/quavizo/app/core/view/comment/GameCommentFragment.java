/*
 * Shows one game's comments as a paged list that can be sorted by hottest or newest. initView
 * reads the game id and title from the arguments, adds a header with two sort tabs and loads the
 * first page. Refresh, reload, tab clicks and load-more all end in loadComments, which asks the
 * view model for a page and fills the adapter. The page field is the shared state: it is reset to
 * 1 for a fresh list, raised before a load-more request, lowered again when that request does not
 * come back OK, and set to -1 once a page comes back empty, which stops further load-more until a
 * reload.
 */
package com.quavizo.app.core.view.comment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.config.AppUrls;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.community.comment.CommentListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.comment.item.CommentItemBinder;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameViewModel;

/**
 * 游戏评论
 */
public class GameCommentFragment extends BaseRecyclerFragment<GameViewModel> {

    /**
     * Read from the "gameid" argument in initView, and stays 0 when the fragment has no arguments.
     */
    private int gameId;

    /**
     * Number of the page last requested. A value of -1 means the list has ended, so onLoadMore
     * returns until a reload sets it back to 1.
     */
    private int page = 1;
    /**
     * Sent with every request. A page shorter than this is treated as the last one.
     */
    private int pageSize = 12;

    private LinearLayoutManager layoutManager;
    /**
     * Sort key sent with every request, switched by the two header tabs.
     */
    private String sortType = "hottest";

    /**
     * Stores the id and title under "gameid" and "gameName", the same keys initView reads back.
     */
    public static GameCommentFragment newInstance(int gameId, String gameName) {
        GameCommentFragment fragment = new GameCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
        bundle.putString("gameName", gameName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // The adapter picks each row's binder by the class of the item added: placeholder, comment
        // row or end-of-list footer. The fragment is attached under tag_fragment so binders can
        // reach it.
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(CommentInfoVo.DataBean.class, new CommentItemBinder(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(_mActivity);
        return layoutManager;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    public Object getHeaderData() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (getArguments() != null) {
            gameId = getArguments().getInt("gameid");
            setTitle(getArguments().getString("gameName"));
        } else {
            setTitle("");
        }

        setTitleStyle(1);

        setBackgroundColor2(ContextCompat.getColor(_mActivity, R.color.color_f2f2f2));
        recyclerView.setBackground(_mActivity.getResources().getDrawable(R.drawable.shape_white_radius_7));
        // Each tab click restyles both tabs and restarts from page 1 with its own sort key.
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_ts_short_comment_head, null);
         TextView tv_leftView = headerView.findViewById(R.id.tv_comment_hot);
         TextView tv_rightView = headerView.findViewById(R.id.tv_comment_new);
        headerView.findViewById(R.id.tv_comment_hot).setOnClickListener(v -> selectHottest(tv_leftView, tv_rightView,v));
        headerView.findViewById(R.id.tv_comment_new).setOnClickListener(v -> selectNewest(tv_leftView, tv_rightView,v));
        recyclerView.addHeaderView(headerView);

        reloadFirstPage();
    }

    /**
     * Bolds the left tab and dims the right one, then reloads sorted by "hottest". Setting page to
     * 1 makes the response replace the list instead of appending to it.
     */
    private void selectHottest( TextView tv_leftView, TextView tv_rightView,View view){
        tv_leftView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_leftView.setTextColor(Color.parseColor("#FF6A36"));

        tv_rightView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_rightView.setTextColor(Color.parseColor("#9B9B9B"));

        sortType = "hottest";
        page = 1;
        loadComments();
    }

    /**
     * Mirror of selectHottest: highlights the right tab and reloads page 1 sorted by "newest".
     */
    private void selectNewest( TextView tv_leftView, TextView tv_rightView,View view){
        tv_leftView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_leftView.setTextColor(Color.parseColor("#9B9B9B"));

        tv_rightView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_rightView.setTextColor(Color.parseColor("#FF6A36"));

        sortType = "newest";
        page = 1;
        loadComments();
    }


    @Override
    protected void onReload() {
        super.onReload();
        reloadFirstPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // -1 is set when a page came back with no items.
        if (page < 0) return;

        // Raised before the request. If the request fails, onAfter lowers it again, so 2 becomes 3
        // and then goes back to 2.
        page++;
        loadComments();
    }

    /**
     * 重新加载
     */
    private void reloadFirstPage() {
        page = 1;
        loadComments();
    }

    private void loadComments() {
        // No request is made and nothing changes when viewModel is null or
        // AppUrls.shouldSkipRequest() is true.
        if (viewModel != null && !AppUrls.shouldSkipRequest()) {

            // Clears an earlier end-of-list flag, so a new sort or refresh can page again.
            if (page == 1 && recyclerView != null) {
                recyclerView.setNoMore(false);
            }

            viewModel.submitGame(gameId, "2", "0", sortType,page, pageSize, new HttpCallback<CommentListVo>() {
                // Set only for a response with isStateOK. onAfter reads it to decide whether to
                // roll back the page.
                private boolean loaded;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // A page that failed is lowered so the next load-more asks for it again. Page
                    // 1 and -1 are left as they are.
                    if (!loaded && page > 1) {
                        page--;
                    }
                    if (recyclerView != null){
                        recyclerView.loadMoreComplete();
                    }
                    showSuccess();
                    finishLoad();
                }

                @Override
                public void onSuccess(CommentListVo commentListVo) {
                    if (commentListVo != null) {
                        if (commentListVo.isStateOK()) {
                            loaded = true;
                            if (commentListVo.getData() != null && !commentListVo.getData().isEmpty()) {
                                // Page 1 replaces the list, and later pages append to it.
                                if (page == 1) {
                                    adapter.clear();
                                }

                                adapter.addAllData(commentListVo.getData());

                                // With pageSize 12, a page of 5 items adds the footer and turns
                                // off load-more on the list view.
                                if (commentListVo.getData().size() < pageSize) {
                                    recyclerView.setNoMore(true);
                                    adapter.addData(new NoMoreDataVo());
                                }
                            } else {
                                // On the first page an empty result shows the placeholder, and on
                                // later pages it shows the footer. In both cases page becomes -1.
                                if (page == 1) {
                                    adapter.clear();
                                    // Multiplying by density turns 24 dp into pixels, so a density
                                    // of 3 gives 72.
                                    EmptyDataVo emptyData = new EmptyDataVo(R.mipmap.img_empty_data_2).setLayout(2)
                                            .setPaddingTop((int) (24 * density));
                                    adapter.addData(emptyData);
                                } else {
                                    adapter.addData(new NoMoreDataVo());
                                }
                                page = -1;
                                recyclerView.setNoMore(true);
                            }

                            adapter.notifyDataSetChanged();

                        } else {
                            // loaded stays false here, so onAfter rolls back the page.
                            ToastUtils.showError(_mActivity, commentListVo.getMsg());
                        }
                    }
                }

            });
        }
    }
}
