/*
 * Shows a collection page as a vertical list filled from one MainViewModel.submitData reply,
 * requested with the menu params passed in at creation. The reply is turned into up to four kinds
 * of rows: a banner picture, a text block, a single game-list row or an empty placeholder, and a
 * closing no-more marker; createAdapter maps each row class to the binder that draws it.
 * Pull-to-refresh, reload and retry each call the base handler and then loadData, which clears the
 * list and rebuilds it from the reply. Load-more is off, so one reply fills the whole page.
 */
package com.quavizo.app.core.view.main.home2;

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
import com.quavizo.app.core.data.model.game.new0809.AppMenuVo;
import com.quavizo.app.core.data.model.game.new0809.GameCollectionTextVo;
import com.quavizo.app.core.data.model.game.new0809.MainHeJiDataVo;
import com.quavizo.app.core.data.model.game.new0809.item.MainPageItemVo;
import com.quavizo.app.core.data.model.mainpage.figurepush.GameFigurePushVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.MainListFragment;
import com.quavizo.app.core.view.main.item.GameFigurePushAdapter;
import com.quavizo.app.core.view.main.item2.GameCollectionTextItem;
import com.quavizo.app.core.view.main.item2.MainTagGameItem;
import com.quavizo.app.core.view.main.item2.NoMoreDataItem;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.main.MainViewModel;

import java.util.Map;

public class MainCollectionFragment extends MainListFragment<MainViewModel> {

    /**
     * Menu params read from the "params" argument; null when no arguments were given, and then
     * loadData sends a null map.
     */
    public AppMenuVo.ParamsBean params;
    /**
     * When true, a title bar is created, hasStatusBar reports true, and the reply's title becomes
     * the bar text.
     */
    public boolean showTitle;

    /**
     * Both values go into the arguments Bundle rather than fields so initView can read them back;
     * params is stored as Serializable.
     */
    public static MainCollectionFragment newInstance(boolean hasTitle, AppMenuVo.ParamsBean _params) {
        MainCollectionFragment fragment = new MainCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", _params);
        bundle.putBoolean("hasTitle", hasTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Each row class that onSuccess adds has its binder here, and both tag extras point to
        // this fragment so a binder reading either key gets the same instance.
        return new ItemAdapter
                .Builder<>()
                .register(GameFigurePushVo.class, new GameFigurePushAdapter(_mActivity))
                .register(GameCollectionTextVo.class, new GameCollectionTextItem(_mActivity))
                .register(MainPageItemVo.class, new MainTagGameItem(_mActivity))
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
        // to false, which keeps the title bar and status bar off.
        if (getArguments() != null) {
            params = (AppMenuVo.ParamsBean) getArguments().getSerializable("params");
            showTitle = getArguments().getBoolean("hasTitle", false);
        }
        super.initView(savedInstanceState);
        setBackgroundColor2(ContextCompat.getColor(_mActivity, R.color.color_f2f2f2));
        // Draws a divider between rows using the main_pager_item_decoration drawable.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.main_pager_item_decoration));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Pull-to-refresh is on and paging is off, so every load replaces the whole page.
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(false);
        // The bar starts with an empty title; onSuccess fills it from the reply's title.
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

    /**
     * Does nothing when viewModel is null; otherwise sends the menu's params map, or null when
     * params is null, and rebuilds the rows from the reply.
     */
    private void loadData() {
        if (viewModel != null) {
            Map<String, String> map;
            if (params == null) {
                map = null;
            } else {
                map = params.getParams();
            }
            viewModel.submitData(map, new HttpCallback<MainHeJiDataVo>() {
                // Switches to the content state and stops loading after the request; the rows
                // themselves are changed only in onSuccess.
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    stopLoading();
                }

                @Override
                public void onSuccess(MainHeJiDataVo data) {
                    // A null reply changes nothing; a reply whose state is not OK keeps the old
                    // rows and shows the server message as a toast.
                    if (data != null) {
                        if (data.isStateOK()) {
                            // Old rows are dropped before new ones are added, so a refresh
                            // replaces the list rather than appending to it.
                            clearAndNotify();

                            // Row order is picture if pic is set, text block if title or
                            // description is set, then game row or empty placeholder, then the
                            // no-more marker. Example: empty pic, title "A", empty list gives text
                            // block, empty placeholder, no-more marker.
                            if (data.data != null) {
                                if (!TextUtils.isEmpty(data.data.pic)) {
                                    GameFigurePushVo figurePushVo = new GameFigurePushVo();
                                    figurePushVo.setPic(data.data.pic);
                                    addItem(figurePushVo);
                                }
                                if (!TextUtils.isEmpty(data.data.title) || !TextUtils.isEmpty(data.data.description)) {
                                    GameCollectionTextVo mGameCollectionTextVo = new GameCollectionTextVo();

                                    // The bar text uses title even when only description made this
                                    // block appear, so it can be empty.
                                    if(showTitle){
                                        setTitle(data.data.title);
                                    }

                                    mGameCollectionTextVo.title = data.data.title;
                                    mGameCollectionTextVo.sub_title = data.data.sub_title;
                                    mGameCollectionTextVo.description = data.data.description;
                                    addItem(mGameCollectionTextVo);
                                }

                                if (isNotEmpty(data.data.list)) {
                                    // All games go into one MainPageItemVo, so the whole list is a
                                    // single row drawn by MainTagGameItem.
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
     * Returns a fixed label that is separate from the title bar text set in onSuccess.
     */
    @Override
    protected String getTitle() {
        return "首页-合辑";
    }
}
