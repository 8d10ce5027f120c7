/*
 * Shows one home-page collection as a vertical list of sections. The page id travels from
 * newInstance through the fragment arguments into the pageId field, which initView fills in.
 * Retry, refresh and reload each call loadHomeData, which asks the view model for that page. The
 * result is read entry by entry: each entry's render type picks a view-object, which is appended
 * to the list. The adapter built in createAdapter pairs each view-object class with the binder
 * that draws it, so every class made in onSuccess must also be registered there.
 */
package com.quavizo.app.core.view.main.home;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.MainListFragment;
import com.quavizo.app.core.view.main.home.vo.CommonListWithMediaVo;
import com.quavizo.app.core.view.main.home.vo.HotGameWithMenuVo;
import com.quavizo.app.core.view.main.home.vo.GameContainerVo;
import com.quavizo.app.core.view.main.home.vo.IconMenuVo;
import com.quavizo.app.core.view.main.home.vo.PhotoCarouselVo;
import com.quavizo.app.core.view.main.home.vo.SingleGameVo;
import com.quavizo.app.core.view.main.home.vo.SlideGameListVo;
import com.quavizo.app.core.view.main.home.vo.MenuInGameListVo;
import com.quavizo.app.core.view.main.home.vo.NarrowPicNavigationVo;
import com.quavizo.app.core.view.main.home.vo.SingleRowSlideGameListVo;
import com.quavizo.app.core.view.main.home.vo.SlideListWithMediaVo;
import com.quavizo.app.core.view.main.home.game.BoutiqueAdapter;
import com.quavizo.app.core.view.main.home.game.CarouselHolderAdapter;
import com.quavizo.app.core.view.main.home.game.GameSlideWithMediaAdapter;
import com.quavizo.app.core.view.main.home.game.GridMenuAdapter;
import com.quavizo.app.core.view.main.home.game.HotGameWithMenuAdapter;
import com.quavizo.app.core.view.main.home.game.MainContainerAdapter;
import com.quavizo.app.core.view.main.home.game.NavigationBannerAdapter;
import com.quavizo.app.core.view.main.home.game.NewGameAdapter;
import com.quavizo.app.core.view.main.home.game.PopularityGridAdapter;
import com.quavizo.app.core.view.main.home.game.SingleGameVideoAdapter;
import com.quavizo.app.core.view.main.home.game.TopBannerAdapter;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.main.MainViewModel;

/**
 * A list fragment backed by MainViewModel, with a single pull-to-refresh page and no paging.
 */
public class HomeCollectionFragment extends MainListFragment<MainViewModel> {
    /**
     * Null when the fragment has no arguments or no "page_id" entry; it is passed unchanged as the
     * key to loadByKey.
     */
    private String pageId;

    /**
     * Stores the id under "page_id", the same key initView reads back, so a fragment built with
     * the plain constructor ends up with a null pageId.
     */
    public static HomeCollectionFragment newInstance(String pageId) {
        HomeCollectionFragment fragment = new HomeCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("page_id", pageId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected String getTitle() {
        return "首页-合集";
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Registers one binder per view-object class: the eleven section types that onSuccess
        // creates, plus the empty-data and no-more-data footers. Both tags hold this fragment, so
        // binders that read either tag id reach the same instance.
        return new ItemAdapter.Builder()
                .register(NarrowPicNavigationVo.class, new NavigationBannerAdapter(_mActivity))
                .register(MenuInGameListVo.class, new BoutiqueAdapter(_mActivity))
                .register(SingleRowSlideGameListVo.class, new NewGameAdapter(_mActivity))
                .register(SlideListWithMediaVo.class, new TopBannerAdapter(_mActivity))
                .register(CommonListWithMediaVo.class, new GameSlideWithMediaAdapter(_mActivity))
                .register(GameContainerVo.class, new MainContainerAdapter(_mActivity))
                .register(SingleGameVo.class, new SingleGameVideoAdapter(_mActivity))
                .register(HotGameWithMenuVo.class, new HotGameWithMenuAdapter(_mActivity))
                .register(SlideGameListVo.class, new PopularityGridAdapter(_mActivity))
                .register(PhotoCarouselVo.class, new CarouselHolderAdapter(_mActivity))//轮播
                .register(IconMenuVo.class, new GridMenuAdapter(_mActivity))

                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))//空数据
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))//已无更多数据
                .build()
                .setTag(R.id.tag_fragment, this)
                .setTag(R.id.tag_sub_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Sections stack vertically, one per row, in the order onSuccess adds them.
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle bundle) {
        // pageId is read before super.initView so that it is already set when the base class's
        // setup runs.
        if (getArguments() != null) {
            pageId = getArguments().getString("page_id");
        }
        super.initView(bundle);

        // The grey background and the divider set below give the visual gap between section cards.
        setBackgroundColor2(ContextCompat.getColor(_mActivity, R.color.color_f2f2f2));
        //添加分割线
        DividerItemDecoration decoration = new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL);
        // The divider drawable is drawn between items along the vertical axis; recyclerView is the
        // list supplied by the base class.
        decoration.setDrawable(getResources().getDrawable(R.drawable.main_pager_item_decoration));
        recyclerView.addItemDecoration(decoration);

        // Refresh is on and load-more is off, because one request returns the whole page and the
        // only way to update it is to reload it.
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(false);
    }


    @Override
    public Object getEventKey() {
        // Returns no event key for this fragment.
        return null;
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Runs the base retry handling first, then reloads the page.
        loadHomeData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh refetches the whole page rather than appending to it.
        loadHomeData();
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadHomeData();
    }

    /**
     * Does nothing when viewModel is null, so no request is made and the loading state is left as
     * it is.
     */
    private void loadHomeData() {
        if (viewModel != null) {
            viewModel.loadByKey(pageId, new HttpCallback<MainHomePageDataVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    stopLoading();
                }

                @Override
                public void onSuccess(MainHomePageDataVo data) {
                    // A null response leaves the current list untouched.
                    if (data != null) {
                        if (data.isStateOK()) {
                            // The list is cleared only for an OK response, so a failed reload
                            // keeps the earlier sections on screen.
                            clearAndNotify();
                            if (data.getData() != null && data.getData().size() > 0) {
                                boolean hasData = false;
                                // Each entry becomes at most one section, and sections keep the
                                // server's order.
                                for (int i = 0; i < data.getData().size(); i++) {
                                    MainHomePageDataVo.DateBean bean = data.getData().get(i);
                                    switch (bean.getRender_type()) {
                                        case "icon_menu":// 图标菜单
                                            IconMenuVo iconMenuVo = new IconMenuVo();
                                            iconMenuVo.setDateBean(bean);
                                            addItem(iconMenuVo);
                                            break;
                                        case "photo_carousel":
                                            PhotoCarouselVo photoCarouselVo = new PhotoCarouselVo();
                                            photoCarouselVo.setDateBean(bean);
                                            addItem(photoCarouselVo);
                                            break;
                                        case "slide_game_list":
                                            SlideGameListVo slideGameListVo = new SlideGameListVo();
                                            slideGameListVo.setDateBean(bean);
                                            addItem(slideGameListVo);
                                            break;
                                        case "hot_game_with_menu":
                                            HotGameWithMenuVo hotGameWithMenuVo = new HotGameWithMenuVo();
                                            hotGameWithMenuVo.setDateBean(bean);
                                            addItem(hotGameWithMenuVo);
                                            break;
                                        // The label is matched exactly as written here, so the
                                        // server string must use the same spelling.
                                        case "signle_game":
                                            SingleGameVo singleGameVo = new SingleGameVo();
                                            singleGameVo.setDateBean(bean);
                                            addItem(singleGameVo);
                                            break;
                                        case "game_container":
                                            GameContainerVo gameContainerVo = new GameContainerVo();
                                            gameContainerVo.setDateBean(bean);
                                            addItem(gameContainerVo);
                                            break;
                                        case "common_list_with_media":
                                            CommonListWithMediaVo commonListWithMediaVo = new CommonListWithMediaVo();
                                            commonListWithMediaVo.setDateBean(bean);
                                            addItem(commonListWithMediaVo);
                                            break;
                                        case "slide_list_with_media":
                                            SlideListWithMediaVo slideListWithMediaVo = new SlideListWithMediaVo();
                                            slideListWithMediaVo.setDateBean(bean);
                                            addItem(slideListWithMediaVo);
                                            break;
                                        case "single_row_slide_game_list":
                                            SingleRowSlideGameListVo singleRowSlideGameListVo = new SingleRowSlideGameListVo();
                                            singleRowSlideGameListVo.setDateBean(bean);
                                            addItem(singleRowSlideGameListVo);
                                            break;
                                        case "menu_in_gamelist":
                                            MenuInGameListVo menuInGameListVo = new MenuInGameListVo();
                                            menuInGameListVo.setDateBean(bean);
                                            addItem(menuInGameListVo);
                                            break;
                                        case "narrow_pic_navigation":
                                            NarrowPicNavigationVo narrowPicNavigationVo = new NarrowPicNavigationVo();
                                            narrowPicNavigationVo.setDateBean(bean);
                                            // This is the only type that is dropped when the
                                            // entry's own data is null; every other known type is
                                            // added whatever its payload.
                                            if (bean.getData() != null) {
                                                addItem(narrowPicNavigationVo);
                                            }
                                            break;
                                        // Unknown render types add no section.
                                        default:
                                            break;
                                    }
                                    // hasData is set for every entry, including skipped and
                                    // unknown ones. For example, a response with two unknown types
                                    // adds no sections, and the footer that follows is the
                                    // no-more-data item.
                                    hasData = true;
                                }
                                // Exactly one footer is appended after the sections, which puts it
                                // last.
                                if (hasData) {
                                    addItem(new NoMoreDataVo());
                                } else {
                                    addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                }
                            } else {
                                // A null or empty entry list shows the empty-data view with its
                                // image as the only item.
                                addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            }

                            // Notifies once, after the clear and all the additions, so the adapter
                            // redraws from the final list in one pass.
                            notifyAdapter();
                        } else {
                            // A non-OK state shows the server's message as a toast and keeps the
                            // existing items.
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }
            });
        }
    }
}
