/*
 * Shows a paged list of game entries for one user id, fetched through the view model. newInstance
 * puts the id in the fragment arguments, and initView reads it and loads page 1. Refresh and
 * load-more change the shared page counter before each request. The request callback fills the
 * adapter and shows an empty-data item when the first page has no data. It steps the counter back
 * when a later page does not load.
 */
package com.quavizo.app.core.view.game.footprint;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.game.footprint.holder.GameInfoBinder;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameFootprintViewModel;

/**
 * 游戏足迹列表
 */

public class GameFootprintFragment extends BaseRecyclerFragment<GameFootprintViewModel> {

    /**
     * The id is passed through the arguments Bundle under "uid" and read back in initView.
     */
    public static GameFootprintFragment newInstance(int uid) {
        GameFootprintFragment fragment = new GameFootprintFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Each item class is mapped to its binder. The adapter also holds this fragment under
        // R.id.tag_fragment.
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(GameInfoVo.class, new GameInfoBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    private int userId;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The uid is read before super.initView, so userId is set before any request. Without
        // arguments it stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getInt("uid");

        }
        super.initView(savedInstanceState);

        setTitle("游戏足迹");

        resetAndLoad();
    }

    private int page = 1;
    private int pageSize = 12;

    /**
     * Starting again from page 1 makes onSuccess clear the old items before adding new ones.
     */
    private void resetAndLoad() {
        page = 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        resetAndLoad();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (page < 0) {
            return;
        }
        // The page is advanced before the request. onAfter rolls it back if the response did not
        // load.
        page++;
        loadData();
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    private void loadData() {
        if (viewModel != null) {
            viewModel.getGameFootprint(userId, page, pageSize, new HttpCallback<GameListVo>() {
                // This flag belongs to each callback instance, so every request tracks only its
                // own success.
                private boolean loaded;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Here is an example: load-more moves the page from 2 to 3 and the request
                    // fails. The page drops back to 2, so the next load-more asks for 3 again.
                    // Page 1 is never decremented.
                    if (!loaded && page > 1) {
                        page--;
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    hideLoading();
                    stopLoading();
                }

                @Override
                public void onSuccess(GameListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            loaded = true;
                            if (data.getData() != null) {
                                // On page 1 the old list is replaced. Later pages are appended.
                                if (page == 1) {
                                    clearAndNotify();
                                }
                                addItems(data.getData());
                            } else {
                                // A first page with no data shows the placeholder. A later page
                                // with no data ends paging instead.
                                if (page == 1) {
                                    clearAndNotify();
                                    addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    setNoMore(true);
                                }
                                notifyAdapter();
                            }
                        } else {
                            // A non-OK state only shows the server message. loaded stays false, so
                            // onAfter restores the page.
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }
}
