/*
 * Shows one game collection as a single list with no paging. The container id passed to
 * newInstance is kept in the fragment arguments, read back in initView, and sent to the view model
 * on first load, pull refresh and retry. Each OK reply with data rebuilds the list from scratch,
 * with a picture-and-title header row above the collection's games. A reply that is not OK, or has
 * no data or no list, shows an empty-data row instead. The container id is also the event tag, so
 * several collection pages can be told apart under the same event key.
 */
package com.quavizo.app.core.view.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.game.GameCollectionHeader2Vo;
import com.quavizo.app.core.data.model.game.GameCollectionHeaderVo;
import com.quavizo.app.core.data.model.game.GameCollectionVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.game.holder.CollectionHeader2Holder;
import com.quavizo.app.core.view.game.holder.CollectionHeaderHolder;
import com.quavizo.app.core.view.main.item.GameItemAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameViewModel;

/**
 * 游戏合集
 *
 */
public class GameCollectionFragment extends BaseRecyclerFragment<GameViewModel> {


    /**
     * Keeps the id in the arguments Bundle rather than a field, so initView can read it back when
     * the fragment is recreated.
     */
    public static GameCollectionFragment newInstance(int containerId) {
        GameCollectionFragment fragment = new GameCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("container_id", containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getEventKey() {
        return AppConstants.EVENT_KEY_GAME_COLLECTION;

    }

    @Override
    protected String getEventTag() {
        // Sets this page apart from other collection pages under the shared event key; container
        // 15, for example, gives the tag "15".
        return String.valueOf(containerId);
    }

    @Override
    protected String getTitle() {
        return "合集详情页";
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Maps each row model class to the binder that draws it, and attaches this fragment under
        // R.id.tag_fragment.
        return new ItemAdapter.Builder()
                .register(GameInfoVo.class, new GameItemAdapter(_mActivity))

                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(GameCollectionHeaderVo.class, new CollectionHeaderHolder(_mActivity))
                .register(GameCollectionHeader2Vo.class, new CollectionHeader2Holder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    int containerId;

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before super.initView, so containerId already holds the passed value while the
            // base class sets itself up; without arguments it stays 0.
            containerId = getArguments().getInt("container_id");
        }
        super.initView(savedInstanceState);
        // The whole collection arrives in one reply, so there is no further page to fetch.
        setLoadingMoreEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        loadCollection();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadCollection();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadCollection();
    }

    private void loadCollection() {
        // Without a view model there is nothing to send the request through, so the call is
        // dropped and the current rows stay as they are.
        if (viewModel == null) {
            return;
        }



        viewModel.loadStatus(containerId, new HttpCallback<GameCollectionVo>() {

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the refresh or loading indicator once the request is over.
                stopLoading();
            }

            @Override
            public void onSuccess(GameCollectionVo data) {
                if (data != null) {
                    // Old rows are cleared first, so a refresh or retry replaces the list instead
                    // of adding to it; a null reply skips this and keeps the old rows.
                    clearAndNotify();
                    if (data.isStateOK() && data.getData() != null) {
                        if (data.getData().getList() != null) {
                            GameCollectionHeaderVo gameCollectionHeaderVo = new GameCollectionHeaderVo();
                            gameCollectionHeaderVo.setDescription(data.getData().getDescription());

                            // This header holds the picture, title and description and goes in
                            // first, above the games.
                            GameCollectionHeader2Vo header2Vo = new GameCollectionHeader2Vo();
                            header2Vo.setImage(data.getData().getPic());
                            header2Vo.setTitle(data.getData().getTitle());
                            header2Vo.setDescription(data.getData().getDescription());
                            addItem(header2Vo);

                            // A list that is present but empty still shows the header, with no
                            // game rows and no empty-data row.
                            addItems(data.getData().getList());
                        } else {
                            addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                        }
                    } else {
                        // A reply that is not OK, or has no data body, shows the same empty-data
                        // picture as a missing list.
                        addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                    }
                }
            }
        });
    }


}
