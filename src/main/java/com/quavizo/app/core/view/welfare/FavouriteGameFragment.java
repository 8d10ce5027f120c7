/*
 * Lists the user's favourite games as a paged list inside BaseRecyclerFragment. On the first page
 * a header item goes above the games, or an empty-data placeholder takes its place when there are
 * none. Visibility, refresh and reload all go to loadFirstPage, load-more goes to loadNextPage,
 * and both funnel into requestFavourites, which passes pageIndex to the view model. pageIndex is
 * the shared state: it is reset to 1, stepped forward, stepped back on failure, or set to -1 when
 * an empty later page ends paging. cancelFavourite sends a removal by id and calls startRefresh
 * when the server accepts it.
 */
package com.quavizo.app.core.view.welfare;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.welfare.FavouriteGameHeadVo;
import com.quavizo.app.core.data.model.welfare.MyFavouriteGameListVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.view.user.welfare.holder.FavouriteHeadProvider;
import com.quavizo.app.core.view.user.welfare.holder.GameInfoProvider;
import com.quavizo.app.core.vm.message2.MessageUpdateViewModel;

/**
 * @Description: 我的游戏收藏（子）
 */
public class FavouriteGameFragment extends BaseRecyclerFragment<MessageUpdateViewModel> {

    // 为 -1 时表示没有更多数据
    private int pageIndex = 1;
    /**
     * Paging here stops only when a later page comes back empty, so a last page of exactly 12
     * items costs one extra request that returns nothing.
     */
    private int pageSize26 = 12;

    @Override
    protected String getTitle() {
        return "我的游戏（子）";
    }

    @Override
    public Object getEventKey() {
        return AppConstants.STAT_FAVOURITE_GAME;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // When hosted inside another fragment, the parent is stored under tag_fragment and this
        // fragment under tag_sub_fragment; when stand-alone, both extras point at this fragment.
        BaseFragment fragment = getParentFragment() == null ? this : (BaseFragment) getParentFragment();
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(GameInfoVo.class, new GameInfoProvider(_mActivity))
                .register(FavouriteGameHeadVo.class, new FavouriteHeadProvider(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, fragment)
                .putExtra(R.id.tag_sub_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        liveEvent(AppConstants.EVENT_FAVOURITE_UPDATED, BaseResponseVo.class).observe(this, FavouriteGameFragment::onFavouriteUpdated);
    }

    private static void onFavouriteUpdated(BaseResponseVo vo) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        loadFirstPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadFirstPage();
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative pageIndex means an empty later page has already arrived, so load-more is
        // ignored until loadFirstPage resets it.
        if (pageIndex < 0) {
            return;
        }
        loadNextPage();
    }

    @Override
    public int getPageSize() {
        return pageSize26;
    }

    /**
     * The page index is reset only when a request can be sent; with no viewModel, pageIndex keeps
     * its old value.
     */
    private void loadFirstPage() {
        if (viewModel != null) {
            pageIndex = 1;
            requestFavourites();
        }
    }

    private void loadNextPage() {
        if (viewModel != null) {
            pageIndex++;
            requestFavourites();
        }
    }

    /**
     * Only reached after loadFirstPage or loadNextPage has checked that viewModel is non-null.
     */
    private void requestFavourites() {
        viewModel.updateMessageStatus(pageIndex, pageSize26, new HttpCallback<MyFavouriteGameListVo>() {
            @Override
            public void onFinish() {
                super.onFinish();
                stopLoading();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Steps back so the next load-more asks for the same page again. If page 3 fails,
                // pageIndex returns to 2 and the following load-more requests 3 again; page 1 is
                // never stepped below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(MyFavouriteGameListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            // On the first page the list is cleared and a FavouriteGameHeadVo
                            // header goes in before the games, so the header sits at the top while
                            // later pages only append.
                            if (pageIndex == 1) {
                                clearAndNotify();
                                addItem(new FavouriteGameHeadVo());
                            }
                            addItems(data.getData());
                        } else {
                            // On an empty page 1 the list becomes a single empty-data placeholder,
                            // without the header. On an empty later page the earlier games stay
                            // and pageIndex -1 blocks further load-more. In both cases the no-more
                            // footer is shown.
                            if (pageIndex == 1) {
                                clearAndNotify();
                                addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            } else {
                                pageIndex = -1;
                            }
                            setNoMore(true);
                        }
                    } else {
                        // A non-OK reply keeps the current items and only toasts the server
                        // message.
                        ToastUtils.show(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

    //取消收藏
    public void cancelFavourite(int msg_id) {
        // Does nothing without a viewModel. Otherwise it shows a loading indicator for the length
        // of the request, and when the server accepts the removal it toasts a success message and
        // calls startRefresh.
        if (viewModel != null) {
            viewModel.deleteMessage(msg_id, new HttpCallback<BaseVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.show(_mActivity, R.string.string_game_cancel_favorite_success);
                            startRefresh();
                        } else {
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }
}
