/*
 * Shows a container page as a vertical list filled from one MainViewModel.submitData reply,
 * requested with the container id passed in at creation. The reply can set the page background
 * colour, a banner picture, a text block with title colours, and either a single game-list row or
 * an empty placeholder, followed by a no-more marker. Pull-to-refresh, reload and retry each call
 * the base handler and then loadData, which clears the list and rebuilds it. Load-more is off, so
 * one reply fills the page, and each row class is drawn by the binder registered in createAdapter.
 */
package com.quavizo.app.core.view.main.home2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.game.new0809.GameCollectionTextVo;
import com.quavizo.app.core.data.model.game.new0809.MainHeJiDataVo;
import com.quavizo.app.core.data.model.game.new0809.item.MainPageItemVo;
import com.quavizo.app.core.data.model.mainpage.figurepush.GameFigurePushVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.MainListFragment;
import com.quavizo.app.core.view.main.item.GameFigurePushAdapter;
import com.quavizo.app.core.view.main.item2.GameCollectionTextNewItem;
import com.quavizo.app.core.view.main.item2.MainTagGameItem1;
import com.quavizo.app.core.view.main.item2.NoMoreDataItem;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.main.MainViewModel;

import java.util.Map;
import java.util.TreeMap;

public class MainContainerFragment extends MainListFragment<MainViewModel> {

    /**
     * Sent as "container_id" on every load; null when no arguments were given, and then the map
     * holds a null value.
     */
    public String containerId;
    public boolean showTitle;

    /**
     * Leaves hasTitle out of the Bundle, so initView falls back to false and no title bar is
     * created.
     */
    public static MainContainerFragment newInstance(String _container_id) {
        MainContainerFragment fragment = new MainContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("container_id", _container_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the one-argument form, but the caller chooses whether a title bar and status bar are
     * shown.
     */
    public static MainContainerFragment newInstance(boolean hasTitle, String _container_id) {
        MainContainerFragment fragment = new MainContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("container_id", _container_id);
        bundle.putBoolean("hasTitle", hasTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Text and list rows use GameCollectionTextNewItem and MainTagGameItem1; the picture,
        // empty and no-more binders are the same classes MainCollectionFragment uses.
        return new ItemAdapter
                .Builder<>()
                .register(GameFigurePushVo.class, new GameFigurePushAdapter(_mActivity))
                .register(GameCollectionTextVo.class, new GameCollectionTextNewItem(_mActivity))
                .register(MainPageItemVo.class, new MainTagGameItem1(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this)
                .putExtra(R.id.tag_sub_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {

        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Arguments are copied into the fields before super.initView; a missing hasTitle defaults
        // to false.
        if (getArguments() != null) {
            containerId = getArguments().getString("container_id");
            showTitle = getArguments().getBoolean("hasTitle", false);
        }

        super.initView(savedInstanceState);
        // Default grey background, which a valid bg_color in a reply later replaces.
        setBackgroundColor2(ContextCompat.getColor(_mActivity, R.color.color_f2f2f2));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.main_pager_item_decoration));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Pull-to-refresh is on and paging is off, so every load replaces the whole page.
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(false);
        if (showTitle) {
            initTitleBar("");
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadData();
    }

    @Override
    protected boolean hasStatusBar() {
        return showTitle;
    }

    private void loadData() {
        if (viewModel != null) {
            // A fresh map per request holding only the container_id key.
            Map<String, String> map = new TreeMap<>();
            map.put("container_id", containerId);
            viewModel.submitData(map, new HttpCallback<MainHeJiDataVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    stopLoading();
                }

                @Override
                public void onSuccess(MainHeJiDataVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            // Old rows are dropped before new ones are added, so a refresh
                            // replaces the list rather than appending to it.
                            clearAndNotify();

                            if (data.data != null) {
                                // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"
                                // and throws IllegalArgumentException on anything it cannot read;
                                // the catch keeps the current background and lets the rest of the
                                // page load. Example: "#ff0000" turns the background red. An empty
                                // bg_color leaves the colour from initView or the last load.
                                if (!TextUtils.isEmpty(data.data.bg_color)) {
                                    try {
                                        int backgroundColor = Color.parseColor(data.data.bg_color);
                                        setBackgroundColor2(backgroundColor);
                                    } catch (Exception e) {
                                    }
                                }

                                // Row order is picture if pic is set, text block if title or
                                // description is set, then game row or empty placeholder, then the
                                // no-more marker.
                                if (!TextUtils.isEmpty(data.data.pic)) {
                                    GameFigurePushVo figurePushVo = new GameFigurePushVo();
                                    figurePushVo.setPic(data.data.pic);
                                    addItem(figurePushVo);
                                }
                                if (!TextUtils.isEmpty(data.data.title) || !TextUtils.isEmpty(data.data.description)) {
                                    GameCollectionTextVo mGameCollectionTextVo = new GameCollectionTextVo();

                                    // The bar text uses title even when only description made this
                                    // block appear, so it can be empty.
                                    if (showTitle) {
                                        setTitle(data.data.title);
                                    }

                                    mGameCollectionTextVo.title = data.data.title;
                                    mGameCollectionTextVo.sub_title = data.data.sub_title;
                                    mGameCollectionTextVo.description = data.data.description;

                                    // Title colours are copied as given, without the parse check
                                    // applied to bg_color.
                                    mGameCollectionTextVo.title_color = data.data.title_color;
                                    mGameCollectionTextVo.title_border_color = data.data.title_border_color;

                                    addItem(mGameCollectionTextVo);
                                }

                                if (isNotEmpty(data.data.list)) {
                                    // All games go into one MainPageItemVo, so the whole list is a
                                    // single row drawn by MainTagGameItem1.
                                    MainPageItemVo vo = new MainPageItemVo();
                                    vo.data = data.data.list;
                                    addItem(vo);
                                } else {
                                    addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                }
                                addItem(new NoMoreDataVo());
                            } else {
                                // With no data body only the empty placeholder is shown, without
                                // the no-more marker.
                                addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            }
                            // A single notify after all adds refreshes the list once.
                            notifyAdapter();

                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }
            });

        }
    }

    /**
     * Returns the same fixed label as MainCollectionFragment, separate from the title bar text.
     */
    @Override
    protected String getTitle() {
        return "首页-合辑";
    }
}
