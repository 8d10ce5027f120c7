/*
 * Shows a pull-to-refresh list in a four-column staggered grid: an optional game-type block
 * followed by genre entries. Both refresh and reload call loadRecommendData, which asks the view
 * model for the data and, on an OK reply, clears the list and refills it. Tapping a genre builds a
 * gamelist request for its id and opens AuditGameListFragment through start, which hands
 * navigation to the parent fragment when there is one.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.circle.GameTypeVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleDataVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.presenter.recommended.RecommendPresenter;
import com.quavizo.app.audit.view.base.AuditGameListFragment;
import com.quavizo.app.audit.view.main.adapter.GameGenreAdapter;
import com.quavizo.app.audit.view.main.adapter.GameTypeAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;

import java.util.List;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;

public class RecommendFragment extends BaseRecyclerFragment<RecommendPresenter> {
    @Override
    public Object getEventKey() {
        return AppConstants.PAGE_AUDIT_GAME_CIRCLE;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // The parent is stored on the adapter under tag_fragment so the item adapters can reach
        // it; it is null when this fragment has no parent.
        BaseFragment fragment = (BaseFragment) getParentFragment();
        ItemAdapter adapter = new ItemAdapter.Builder<>()
                .register(GameTypeVo.class, new GameTypeAdapter(_mActivity))
                .register(ReGameCircleVo.GenreDataBean.class, new GameGenreAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, fragment);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four spans, laid out top to bottom.
        return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        setPullRefreshEnabled(true);
        // Loading more is off, so every load replaces the whole list.
        setLoadingMoreEnabled(false);
        startRefresh();
        setOnItemClickListener((view, position, item) -> onGenreItemClick(view, position, item));
    }

    private void onGenreItemClick(View view, int position, Object item) {
        if (item == null) {
            return;
        }
        // Only genre items open a page; the game-type block and any other item are ignored here.
        if (item instanceof ReGameCircleVo.GenreDataBean) {
            ReGameCircleVo.GenreDataBean genreBean = (ReGameCircleVo.GenreDataBean) item;
            // TreeMap keeps the request keys in sorted order.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("api", "gamelist");
            params.put("genre_id", genreBean.getGanere_id());
            start(AuditGameListFragment.newInstance(genreBean.getGenre_name(), params));
        }
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // With a parent, the new page is started from the parent rather than from this page;
        // without one, the default start is used.
        BaseFragment parentFragment = (BaseFragment)getParentFragment();
        if(parentFragment != null){
            parentFragment.start(toFragment);
        }else {
            super.start(toFragment);
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadRecommendData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadRecommendData();
    }

    private void loadRecommendData(){
        if(viewModel == null){
            return;
        }
        viewModel.refreshAccount(new HttpCallback<ReGameCircleDataVo>() {
            @Override
            public void onAfter() {
                // onAfter stops the loading state whether the request succeeded or not.
                super.onAfter();
                stopLoading();
            }

            @Override
            public void onSuccess(ReGameCircleDataVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            List<ReGameCircleVo.GameTypeDataBean> gameTypeDataBeans = data.getData().getGame_type_data();
                            List<ReGameCircleVo.GenreDataBean> genreDataBeans = data.getData().getGenre_data();
                            // Because the list is cleared only after an OK reply with data, the
                            // old list stays on a failed reply or a reply without data.
                            clearAndNotify();

                            // A null or empty game-type list adds no block, and a null genre list
                            // leaves just the block, so an OK reply holding neither gives an empty
                            // list.
                            if(gameTypeDataBeans != null && !gameTypeDataBeans.isEmpty()){
                                addItem(new GameTypeVo(gameTypeDataBeans));
                            }
                            if(genreDataBeans != null){
                                addItems(genreDataBeans);
                            }

                            // A single notify after both adds redraws the list once.
                            notifyAdapter();
                        }
                    } else {
                        ToastUtils.error(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }
}
