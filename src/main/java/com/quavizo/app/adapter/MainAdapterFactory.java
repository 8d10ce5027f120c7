/*
 * Builds ItemAdapter instances that pick a row binder by the class of each list entry, through a
 * lazily created shared factory. Each method registers a fixed set of model-class-to-binder pairs
 * on a fresh ItemAdapter.Builder and returns the built adapter. A new adapter and new binders are
 * made on every call, each holding the Context passed in, so adapters are never shared between
 * screens. The main page gets the widest set, while the common and message adapters pair one row
 * type with end-of-list or empty-state placeholders.
 */
package com.quavizo.app.adapter;

import android.content.Context;

import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.data.model.banner.BannerListVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameMainPageTodayVo;
import com.quavizo.app.core.data.model.game.GameSearchVo;
import com.quavizo.app.core.data.model.game.bt.MainBTPageGameVo;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.data.model.mainpage.AntiAddictionVo;
import com.quavizo.app.core.data.model.mainpage.ChoiceListVo;
import com.quavizo.app.core.data.model.mainpage.GameTagVo;
import com.quavizo.app.core.data.model.mainpage.H5PlayedVo;
import com.quavizo.app.core.data.model.mainpage.boutique.BoutiqueGameListVo;
import com.quavizo.app.core.data.model.mainpage.figurepush.GameFigurePushVo;
import com.quavizo.app.core.data.model.mainpage.gamealbum.GameAlbumListVo;
import com.quavizo.app.core.data.model.mainpage.gamealbum.GameAlbumVo;
import com.quavizo.app.core.data.model.mainpage.navigation.GameNavigationListVo;
import com.quavizo.app.core.data.model.mainpage.tabgame.TabGameInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.MoreGameDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.data.model.tryplay.TryGameItemVo;
import com.quavizo.app.core.data.model.video.GameVideoInfoVo;
import com.quavizo.app.core.view.main.item.AdBannerAdapter;
import com.quavizo.app.core.view.main.item.AntiAddictionAdapter;
import com.quavizo.app.core.view.main.item.BoutiqueGameListAdapter;
import com.quavizo.app.core.view.main.item.ChoiceListViewBinder;
import com.quavizo.app.core.view.main.item.GameAlbumAdapter;
import com.quavizo.app.core.view.main.item.GameAlbumListAdapter;
import com.quavizo.app.core.view.main.item.GameFigurePushAdapter;
import com.quavizo.app.core.view.main.item.GameItemAdapter;
import com.quavizo.app.core.view.main.item.GameNavigationItem;
import com.quavizo.app.core.view.main.item.GameTagAdapter;
import com.quavizo.app.core.view.main.item.GameVideoAdapter;
import com.quavizo.app.core.view.main.item.H5PlayedItem;
import com.quavizo.app.core.view.main.item.MoreGameAdapter;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;
import com.quavizo.app.core.view.main.item.SearchItemAdapter;
import com.quavizo.app.core.view.main.item.TabGameAdapter;
import com.quavizo.app.core.view.main.item.TodayGamesItem;
import com.quavizo.app.core.view.main.item.TryGameViewBinder;
import com.quavizo.app.core.view.main.item.bt.MainBTPageViewBinder;
import com.quavizo.app.core.view.message.item.InteractiveMessageBinder;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.db.message.MessageVo;
import com.quavizo.app.widget.banner.BannerViewBinder;

/**
 * 主页 Adapter工厂
 */
public class MainAdapterFactory {
    /**
     * Set once by the first getInstance call and returned by every later call.
     */
    private static MainAdapterFactory instance = null;
    public static MainAdapterFactory getInstance() {
        // The outer check skips locking once the instance exists, and the inner check under the
        // class lock stops two threads that both saw null from each creating a factory.
        if (instance == null) {
            synchronized (MainAdapterFactory.class) {
                if (instance == null) {
                    instance = new MainAdapterFactory();
                }
            }
        }
        return instance;
    }
    /**
     * 创建主页 Adapter
     */
    public ItemAdapter createMainAdapter(Context context){
        // Each register call ties one model class to the binder that draws it, so a list mixing
        // these models renders each entry with its own row type. GameInfoVo uses the two-argument
        // GameItemAdapter with true here, unlike the one-argument form in the common adapter.
        // EmptyDataVo is registered in the other two adapters but not in this one.
        return new ItemAdapter.Builder<>()
                .register(GameSearchVo.class, new SearchItemAdapter(context))
                .register(BannerListVo.class, new BannerViewBinder(context))
                .register(BoutiqueGameListVo.class, new BoutiqueGameListAdapter(context))
                .register(TabGameInfoVo.class, new TabGameAdapter(context))
                .register(GameInfoVo.class, new GameItemAdapter(context, true))
                .register(AppJumpInfoBean.class, new AdBannerAdapter(context))
                .register(GameAlbumVo.class, new GameAlbumAdapter(context))
                .register(GameFigurePushVo.class, new GameFigurePushAdapter(context))
                .register(GameNavigationListVo.class, new GameNavigationItem(context))
                .register(GameAlbumListVo.class, new GameAlbumListAdapter(context))
                .register(H5PlayedVo.class, new H5PlayedItem(context))
                .register(TryGameItemVo.class, new TryGameViewBinder(context))
                .register(GameVideoInfoVo.class,new GameVideoAdapter(context))
                .register(NoMoreDataVo.class,new NoMoreDataItem(context))
                .register(AntiAddictionVo.class, new AntiAddictionAdapter(context))
                .register(ChoiceListVo.class,new ChoiceListViewBinder(context))
                .register(MoreGameDataVo.class,new MoreGameAdapter(context))
                .register(GameTagVo.class,new GameTagAdapter(context))
                .register(MainBTPageGameVo.class,new MainBTPageViewBinder(context))
                .register(GameMainPageTodayVo.class,new TodayGamesItem(context))
                .build();
    }

    /**
     * 创建通用 Adapter
     */
    public ItemAdapter createCommonAdapter(Context context){
        // A smaller set for plain game lists: game rows, a no-more-data footer and an empty-data
        // placeholder.
        return new ItemAdapter.Builder<>()
                .register(GameInfoVo.class,new GameItemAdapter(context))
                .register(NoMoreDataVo.class,new NoMoreDataItem(context))
                .register(EmptyDataVo.class,new EmptyDataBinder(context))
                .build();
    }

    /**
     * Message lists register MessageVo rows plus the same empty-data placeholder that the common
     * adapter uses.
     */
    public ItemAdapter createMessageAdapter(Context context) {
        return new ItemAdapter.Builder<>()
                .register(MessageVo.class, new InteractiveMessageBinder(context))
                .register(EmptyDataVo.class, new EmptyDataBinder(context))
                .build();
    }
}
