/*
 * Turns page data (MainPage and ServerPage) into Android view sections and appends them to a
 * LinearLayout supplied by the caller. Each public add method checks the stored activity and host
 * fragment, clears the container, then walks the data in order. For each module or list it calls a
 * private create method, which inflates a section layout, sets or hides the section title and
 * fills the section with item views from CardViewFactory. Menu entries become MenuItem objects
 * whose click handlers open fragments through the host fragment, and some of them first require
 * login through ensureAuditLogin. The activity and fragment given to the constructor are used by
 * every builder and every click handler.
 */
package com.quavizo.app.aprajna.view.game.creator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.view.game.AuditGameListFragment;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.notice.AuditNoticeFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.utils.ActivityUtils;
import com.quavizo.app.widget.banner.BannerController;
import com.quavizo.app.widget.banner.newtype.NewBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state other than the two references from the constructor, so one instance can rebuild
 * the same container many times; each add call replaces the container's content.
 */
public class MainPageViewBuilder {

    /**
     * Used as the inflation context, as the context for every card, and as the page passed to
     * banner navigation and login checks.
     */
    private BaseActivity activity;
    /**
     * The fragment that menu clicks call startFragment on; if it is null, every add method returns
     * without building anything.
     */
    private BaseFragment host;

    public MainPageViewBuilder(BaseFragment baseFragment, BaseActivity baseActivity) {
        this.activity = baseActivity;
        this.host = baseFragment;
    }

    /**
     * Builds the main page: modules are read in list order, and each module id selects a data list
     * on mainPage plus a section builder. Modules whose data is null or empty add nothing. Unknown
     * ids add nothing. The container ends up with at most one view per module.
     */
    public void addMainModules(LinearLayout container, MainPage mainPage) {
        // When this guard fails, the method returns before removeAllViews, so the container keeps
        // whatever it showed before.
        if (!ActivityUtils.isActivityValid(this.activity) || this.host == null) {
            return;
        }
        // Clearing first makes a repeated call replace the old sections instead of stacking
        // duplicates under them.
        container.removeAllViews();
        List<MainPage.Module> modules = mainPage.module;
        if (modules != null && modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                MainPage.Module module = modules.get(i);
                // isFirst depends on the module's position in the list, not on whether a view was
                // added. If module 0 is skipped for empty data, no later section hides its title.
                boolean isFirst = false;
                if (i == 0) {
                    isFirst = true;
                }
                switch (module.id) {
                    case 1:
                        // Banner module: needs at least one entry in tutui. The module name
                        // chooses between the flex grid and the carousel.
                        if (mainPage.tutui == null || mainPage.tutui.size() <= 0) {
                            break;
                        }
                        // A module name that matches neither branch adds no section, even when
                        // there is data.
                        if (module.name.equals("")) {
                            container.addView(createBannerFlexSection(mainPage.tutui, module.title, isFirst));
                        } else if (module.name.equals("")) {
                            container.addView(createBannerCarousel(mainPage.tutui, module.title, isFirst));
                        }
                        break;
                    case 2:
                        if (mainPage.daohang == null || mainPage.daohang.size() <= 0) {
                            break;
                        }
                        container.addView(createMenuSection(mainPage.daohang, module.title, isFirst));
                        break;
                    case 3:
                        // This null check only skips the module when both lists are null. An empty
                        // but non-null list gets through and is caught by the size sum below.
                        if (mainPage.game_type_data == null && mainPage.genre_data == null) {
                            break;
                        }

                        // Adds the sizes of both lists. For example, genre_data with 3 entries and
                        // game_type_data null gives 3, so the section is built; two empty lists
                        // give 0 and the module is skipped.
                        int size = 0;
                        if (mainPage.genre_data != null && mainPage.genre_data.size() > 0) {
                            size += mainPage.genre_data.size();
                        }
                        if (mainPage.game_type_data != null && mainPage.game_type_data.size() > 0) {
                            size += mainPage.game_type_data.size();
                        }
                        if (size <= 0) {
                            break;
                        }

                        // The mixed builders null-check each list on their own, so either list may
                        // be null here.
                        if (module.name.equals("")) {
                            container.addView(createMixedSection(mainPage.game_type_data, mainPage.genre_data, module.title, isFirst));
                        } else if (module.name.equals("")) {
                            container.addView(createMixedFlexSection(mainPage.game_type_data, mainPage.genre_data, module.title, isFirst));
                        }

                        break;
                    case 4:
                        if (mainPage.dianping == null || mainPage.dianping.size() <= 0) {
                            break;
                        }
                        // Comment module: one branch shows only the first two entries; the other
                        // shows all of them. For example, 5 comments give a sublist of 2, and 1
                        // comment gives a sublist of 1. subList is a view of dianping, not a copy.
                        if (module.name.equals("")) {
                            container.addView(createCommentSection(mainPage.dianping.subList(0, Math.min(2, mainPage.dianping.size())), module.title, isFirst));
                        } else if (module.name.equals("")) {
                            container.addView(createCommentSection(mainPage.dianping, module.title, isFirst));
                        }

                        break;
                    case 5:
                        if (mainPage.zixun == null || mainPage.zixun.size() <= 0) {
                            break;
                        }
                        // Info module: the name chooses between a vertical list, where every third
                        // item is styled differently, and horizontal pages of four.
                        if (module.name.equals("")) {
                            container.addView(createInfoSection(mainPage.zixun, module.title, isFirst));
                        } else if (module.name.equals("")) {
                            container.addView(createInfoPagedSection(mainPage.zixun, module.title, isFirst));
                        }
                        break;
                }

            }
        }
    }

    /**
     * Builds the group page from the same MainPage type, but here module id 1 means game types and
     * id 2 means genres. Any other id adds nothing.
     */
    public void addMainGroupModules(LinearLayout container, MainPage mainPage) {
        if (!ActivityUtils.isActivityValid(this.activity) || this.host == null) {
            return;
        }

        container.removeAllViews();

        View view;
        // addMode stays 1 unless a leading description is added. While it is 1, the first module's
        // section hides its title.
        int addMode = 1;

        List<MainPage.Module> modules = mainPage.module;


        // A non-empty group_text is placed above all modules. Setting addMode to 0 then keeps the
        // first module's title visible under that text.
        if (!TextUtils.isEmpty(mainPage.group_text)) {
            view = createTextView(mainPage.group_text);
            container.addView(view);
            addMode = 0;
        }

        if (modules != null && modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                MainPage.Module module = modules.get(i);
                boolean isFirst = false;
                if (i == 0) {
                    isFirst = true;
                }
                switch (module.id) {
                    case 1:
                        if (mainPage.game_type_data != null && mainPage.game_type_data.size() > 0) {
                            if (module.name.equals("")) {
                                // When addMode is 0, this passes false, so the title is shown even
                                // for the first module.
                                container.addView(createGameTypeSection(mainPage.game_type_data, module.title, isFirst && addMode == 1));
                            } else if (module.name.equals("")) {
                                container.addView(createGameTypeVerticalSection(mainPage.game_type_data, module.title, isFirst && addMode == 1));
                            }
                        }
                        break;
                    case 2:
                        if (mainPage.genre_data != null && mainPage.genre_data.size() > 0) {
                            if (module.name.equals("")) {
                                container.addView(createGenreSection(mainPage.genre_data, module.title, isFirst && addMode == 1));
                            } else if (module.name.equals("")) {
                                // Passes null for the game-type list. createMixedFlexSection skips
                                // a null list, so only genre chips are added.
                                container.addView(createMixedFlexSection(null, mainPage.genre_data, module.title, isFirst && addMode == 1));
                            }
                        }
                        break;

                }
            }
        }
    }

    /**
     * Builds the server schedule: a section for today, then a section for tomorrow. Each is added
     * only when its list is non-empty, and each builder gets a fresh view.
     */
    public void addServerSchedule(LinearLayout container, ServerPage serverPage) {
        if (!ActivityUtils.isActivityValid(this.activity) || this.host == null) {
            return;
        }
        container.removeAllViews();
        View view;
        if (serverPage.today != null && serverPage.today.size() > 0) {
            view = createServerTodaySection(serverPage.today);
            container.addView(view);
        }
        // Tomorrow entries go through createServerNewSection, which creates list items with the
        // flag false.
        if (serverPage.tomorrow != null && serverPage.tomorrow.size() > 0) {
            view = createServerNewSection(serverPage.tomorrow);
            container.addView(view);
        }
    }

    /**
     * Builds the newest-servers view: a flex grid of newList, then the today list rendered with
     * the flag true. If both lists are empty, the container is left cleared.
     */
    public void addServerNewList(LinearLayout container, ServerPage serverPage) {
        if (!ActivityUtils.isActivityValid(this.activity) || this.host == null) {
            return;
        }
        container.removeAllViews();
        View view;
        if (serverPage.newList != null && serverPage.newList.size() > 0) {
            view = createServerListSection(serverPage.newList);
            container.addView(view);
        }
        // The today list is reused here, not the tomorrow list, and it is passed to
        // createServerTomorrowSection.
        if (serverPage.today != null && serverPage.today.size() > 0) {
            view = createServerTomorrowSection(serverPage.today);
            container.addView(view);
        }
    }

    /**
     * 创建文本
     */
    private View createTextView(String text) {

        // Inflating with a null parent means the root's layout_ attributes are ignored; the
        // container applies its own default LinearLayout params when the view is added.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_text, null, false);

        TextView desc = view.findViewById(R.id.desc);

        desc.setText(text);

        return view;
    }

    //游戏标签
    private View createGameTypeSection(List<ReGameCircleVo.GameTypeDataBean> dataList, String title, boolean isFirst) {
        // Section of game-type tags in a flexbox. dataList must be non-null; the callers check
        // that it is non-empty.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        // This title rule is repeated in each module section: hidden for the first section,
        // otherwise set to the title, or cleared when the title is null or empty.
        if (isFirst) {
            title_v.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_v.setText(title);
        } else {
            title_v.setText("");
        }

        // A new factory is created for each section; the factory instance carries no state between
        // sections here.
        CardViewFactory cardViewFactory = new CardViewFactory();
        FlexboxLayout flexLayout = view.findViewById(R.id.flex_box_layout);
        for (int i = 0; i < dataList.size(); i++) {
            ReGameCircleVo.GameTypeDataBean bean = dataList.get(i);
            View v = cardViewFactory.createGameTypeFlexItem(this.activity, bean);
            flexLayout.addView(v);
        }

        return view;
    }

    //游戏标签 竖向列表
    private View createGameTypeVerticalSection(List<ReGameCircleVo.GameTypeDataBean> dataList, String title, boolean isFirst) {
        // Vertical list version of the game-type section; each bean becomes one list row inside
        // content_layout.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common_vz, null, false);

        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        TextView title_v = view.findViewById(com.library.R.id.title);
        if (isFirst) {
            title_v.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_v.setText(title);
        } else {
            title_v.setText("");
        }

        CardViewFactory cardViewFactory = new CardViewFactory();
        for (int i = 0; i < dataList.size(); i++) {
            ReGameCircleVo.GameTypeDataBean bean = dataList.get(i);
            View v = cardViewFactory.createGameTypeListItem(this.activity, bean);
            contentLayout.addView(v);
        }
        return view;
    }

    //推荐图片
    private View createBannerFlexSection(List<MainPageData.BannerData> dataList, String title, boolean isFirst) {
        // Banner grid: each banner becomes one flex item, and clicks are handled inside the
        // factory's item view, not here.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        if (isFirst) {
            title_v.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_v.setText(title);
        } else {
            title_v.setText("");
        }

        CardViewFactory cardViewFactory = new CardViewFactory();
        FlexboxLayout flexLayout = view.findViewById(R.id.flex_box_layout);
        for (int i = 0; i < dataList.size(); i++) {
            MainPageData.BannerData bean = dataList.get(i);
            View v = cardViewFactory.createBannerItem(this.activity, bean);
            flexLayout.addView(v);
        }

        return view;
    }

    //轮播图片
    private View createBannerCarousel(List<MainPageData.BannerData> dataList, String title, boolean isFirst) {
        // Carousel version: BannerController receives the list and the NewBannerView. Clicks
        // report a position, which is mapped back to dataList.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_banner_view_new, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        if (isFirst) {
            title_v.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_v.setText(title);
        } else {
            title_v.setText("");
        }

        NewBannerView banner = view.findViewById(R.id.banner);

        BannerController bannerController = new BannerController(this.activity, dataList, banner, false);

        // The lambda keeps a reference to dataList, so the list must still hold the same entries
        // when a banner is tapped.
        bannerController.setOnItemClickListener(position -> onBannerClicked(dataList, position));

        return view;
    }

    /**
     * Looks up the tapped banner by position and sends it to CardViewFactory.navigateBanner.
     * Entries that are null are ignored. The position must be inside the list, or get throws.
     */
    private void onBannerClicked(List dataList, int position) {
        MainPageData.BannerData bean = (MainPageData.BannerData) dataList.get(position);
        if (bean != null) {
            CardViewFactory.navigateBanner(activity, bean);
        }
    }

    //混合模块
    private View createMixedSection(List<ReGameCircleVo.GameTypeDataBean> gameTypeDataBeanList, List<ReGameCircleVo.GenreDataBean> genreDataBeanList, String title, boolean isFirst) {
        // Horizontal row in content_layout: game-type cards first, then genre cards, in list
        // order. Either list may be null and is then skipped.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common_hz, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        if (isFirst) {
            title_v.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_v.setText(title);
        } else {
            title_v.setText("");
        }

        CardViewFactory cardViewFactory = new CardViewFactory();
        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        View v;
        if (gameTypeDataBeanList != null) {
            for (ReGameCircleVo.GameTypeDataBean bean : gameTypeDataBeanList) {
                v = cardViewFactory.createGameTypeCard(this.activity, bean);
                contentLayout.addView(v);
            }
        }
        if (genreDataBeanList != null) {
            for (ReGameCircleVo.GenreDataBean bean : genreDataBeanList) {
                v = cardViewFactory.createGenreCard(this.activity, bean);
                contentLayout.addView(v);
            }
        }

        return view;
    }

    //混合模块 流式布局
    private View createMixedFlexSection(List<ReGameCircleVo.GameTypeDataBean> gameTypeDataBeanList, List<ReGameCircleVo.GenreDataBean> genreDataBeanList, String title, boolean isFirst) {
        // Same order as createMixedSection, but uses chips in a flexbox so entries wrap onto new
        // lines instead of scrolling sideways.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        if (isFirst) {
            title_v.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_v.setText(title);
        } else {
            title_v.setText("");
        }

        CardViewFactory cardViewFactory = new CardViewFactory();
        FlexboxLayout flexLayout = view.findViewById(R.id.flex_box_layout);
        View v;
        if (gameTypeDataBeanList != null) {
            for (ReGameCircleVo.GameTypeDataBean bean : gameTypeDataBeanList) {
                v = cardViewFactory.createGameTypeChip(this.activity, bean);
                flexLayout.addView(v);
            }
        }
        if (genreDataBeanList != null) {
            for (ReGameCircleVo.GenreDataBean bean : genreDataBeanList) {
                v = cardViewFactory.createGenreChip(this.activity, bean);
                flexLayout.addView(v);
            }
        }

        return view;
    }

    //游戏类型
    private View createGenreSection(List<ReGameCircleVo.GenreDataBean> dataList, String title, boolean isFirst) {
        // Genre tags in a flexbox. Unlike the other builders, it also accepts a null dataList and
        // then returns a section with only a title.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        if (isFirst) {
            title_v.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_v.setText(title);
        } else {
            title_v.setText("");
        }

        CardViewFactory cardViewFactory = new CardViewFactory();
        FlexboxLayout flexLayout = view.findViewById(R.id.flex_box_layout);
        if (dataList != null) {
            for (ReGameCircleVo.GenreDataBean bean : dataList) {
                View v = cardViewFactory.createGenreItem(this.activity, bean);
                flexLayout.addView(v);
            }
        }

        return view;
    }

    //菜单
    private View createMenuSection(List<MainPage.Menu> menuList, String title, boolean isFirst) {
        // Menu section with four fixed slots in the layout. Each MainPage.Menu becomes a MenuItem,
        // and the list's size decides which slots are bound and shown.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_menu, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        if (isFirst) {
            title_v.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_v.setText(title);
        } else {
            title_v.setText("");
        }

        View item1 = view.findViewById(R.id.item1);
        TextView txt1 = view.findViewById(R.id.txt1);
        ImageView img1 = view.findViewById(R.id.img1);

        View item2 = view.findViewById(R.id.item2);
        TextView txt2 = view.findViewById(R.id.txt2);
        ImageView img2 = view.findViewById(R.id.img2);

        View item3 = view.findViewById(R.id.item3);
        TextView txt3 = view.findViewById(R.id.txt3);
        ImageView img3 = view.findViewById(R.id.img3);

        View item4 = view.findViewById(R.id.item4);
        TextView txt4 = view.findViewById(R.id.txt4);
        ImageView img4 = view.findViewById(R.id.img4);

        // Items keep the order of menuList, so the first menu entry always goes into slot 1,
        // whatever its id.
        List<MenuItem> items = new ArrayList<>();

        MenuItem menuItem;
        for (int i = 0; i < menuList.size(); i++) {
            MainPage.Menu menu = menuList.get(i);
            menuItem = new MenuItem();
            menuItem.title = menu.name;
            menuItem.apiUrl = menu.api;
            // api_flag equal to 1 marks an item that opens the notice fragment instead of a game
            // list; see handleClick.
            menuItem.auditOnly = menu.api_flag == 1;
            // The id sets the icon and whether login is needed. Ids 2 and 3 also set type; ids 1,
            // 4 and unknown ids leave type null.
            switch (menuList.get(i).id) {
                case 1:
                    menuItem.iconRes = R.mipmap.ic_aop_menu1;
                    menuItem.needsLogin = false;
                    break;
                case 2:
                    menuItem.iconRes = R.mipmap.ic_aop_menu2;
                    menuItem.type = "";
                    menuItem.needsLogin = false;
                    break;
                case 3:
                    menuItem.iconRes = R.mipmap.ic_aop_menu3;
                    menuItem.type = "";
                    menuItem.needsLogin = false;
                    break;
                case 4:
                    menuItem.iconRes = R.mipmap.ic_aop_menu4;
                    menuItem.needsLogin = true;
                    break;
                // Unknown ids get a placeholder icon and keep needsLogin at its default of false.
                default:
                    menuItem.iconRes = R.mipmap.ic_placeholder;
                    break;
            }

            items.add(menuItem);
        }
        // Only sizes 1 to 4 are handled. Any other count, including more than four entries, binds
        // no slot and leaves every slot's visibility as inflated.
        switch (items.size()) {
            // With one item, slot 2 is INVISIBLE rather than GONE, so it still takes its space and
            // slot 1 keeps the width it has in the two-slot layout.
            case 1:
                items.get(0).bind(this.host, this.activity, item1, txt1, img1);
                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.INVISIBLE);
                item3.setVisibility(View.GONE);
                item4.setVisibility(View.GONE);
                break;
            case 2:
                items.get(0).bind(this.host, this.activity, item1, txt1, img1);
                items.get(1).bind(this.host, this.activity, item2, txt2, img2);
                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.VISIBLE);
                item3.setVisibility(View.GONE);
                item4.setVisibility(View.GONE);
                break;
            case 3:
                items.get(0).bind(this.host, this.activity, item1, txt1, img1);
                items.get(1).bind(this.host, this.activity, item2, txt2, img2);
                items.get(2).bind(this.host, this.activity, item3, txt3, img3);
                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.VISIBLE);
                item3.setVisibility(View.VISIBLE);
                // With three items, slot 4 is INVISIBLE for the same reason, so the three visible
                // slots keep their four-slot widths.
                item4.setVisibility(View.INVISIBLE);
                break;
            case 4:
                items.get(0).bind(this.host, this.activity, item1, txt1, img1);
                items.get(1).bind(this.host, this.activity, item2, txt2, img2);
                items.get(2).bind(this.host, this.activity, item3, txt3, img3);
                items.get(3).bind(this.host, this.activity, item4, txt4, img4);
                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.VISIBLE);
                item3.setVisibility(View.VISIBLE);
                item4.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


        return view;
    }

    //评论
    private View createCommentSection(List<AuditCommentVo> dataList, String title, boolean isFirst) {
        // Vertical list of comment rows. The caller may pass a subList view, and that view is only
        // read here.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common_vz, null, false);

        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        TextView title_v = view.findViewById(com.library.R.id.title);
        if (isFirst) {
            title_v.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_v.setText(title);
        } else {
            title_v.setText("");
        }

        CardViewFactory cardViewFactory = new CardViewFactory();
        for (int i = 0; i < dataList.size(); i++) {
            AuditCommentVo info = dataList.get(i);
            View v = cardViewFactory.createCommentItem(this.activity, info);
            contentLayout.addView(v);
        }

        return view;
    }

    //资讯
    private View createInfoSection(List<MainPage.Info> dataList, String title, boolean isFirst) {
        // Vertical list of info items. Items whose 1-based position is a multiple of 3 use the
        // alternate style.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common_vz, null, false);

        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        TextView title_v = view.findViewById(com.library.R.id.title);
        if (isFirst) {
            title_v.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_v.setText(title);
        } else {
            title_v.setText("");
        }

        CardViewFactory cardViewFactory = new CardViewFactory();
        for (int i = 0; i < dataList.size(); i++) {
            MainPage.Info info = dataList.get(i);
            View v = null;
            // 每第三条使用另一种样式
            if ((1 + i) % 3 == 0) {
                // For example, indexes 2, 5 and 8 (positions 3, 6, 9) are created with true, and
                // all other indexes with false.
                v = cardViewFactory.createInfoItem(this.activity, info, true);
            } else {
                v = cardViewFactory.createInfoItem(this.activity, info, false);
            }
            contentLayout.addView(v);
        }

        return view;
    }

    //资讯 分页
    private View createInfoPagedSection(List<MainPage.Info> dataList, String title, boolean isFirst) {
        // Splits the info list into horizontal pages of up to four items each. The pages sit in
        // content_layout of a layout that appears to scroll horizontally.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common_hz2, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        if (isFirst) {
            title_v.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_v.setText(title);
        } else {
            title_v.setText("");
        }

        LinearLayout contentLayout = view.findViewById(R.id.content_layout);

        List<View> vList = new ArrayList<>();

        int per_page = 4;
        // pageSize is the ceiling of size divided by 4. For example, 10 items give 10/4 = 2 with
        // remainder 2, so 3 pages. Eight items give exactly 2 pages.
        int pageSize = dataList.size() / per_page;
        MainPage.Info info;
        if (dataList.size() % per_page != 0) {
            pageSize++;
        }
        // Every page view is inflated before any item is placed, so that vList.get(page) below
        // always finds its page.
        for (int i = 0; i < pageSize; i++) {
            View v = LayoutInflater.from(this.activity).inflate(R.layout.common_v_item, null, false);
            // 最后一页占满屏宽，其余页露出下一页的一部分
            int width = (int) (ScreenUtils.getScreenWidth((Context) this.activity) * 0.9);
            // Pages other than the last are 90% of the screen width, so part of the next page
            // shows; the last page is full width. For example, on a 1080 px screen the earlier
            // pages are 972 px wide.
            if (i == pageSize - 1) {
                width = ScreenUtils.getScreenWidth((Context) this.activity);
            }
            // Explicit params are needed because the page was inflated with a null parent, so its
            // own layout width would be ignored.
            v.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            vList.add(v);
        }

        CardViewFactory cardViewFactory = new CardViewFactory();
        for (int i = 0; i < dataList.size(); i++) {
            info = dataList.get(i);
            // Integer division picks the page. Index 9 goes to page 2; index 3 goes to page 0 as
            // its fourth item. j is not used in placing the item.
            int page = i / per_page;
            int j = i % per_page;

            View v = vList.get(page);
            LinearLayout ll_content = v.findViewById(R.id.v_content);
            View item_v = cardViewFactory.createInfoItem(this.activity, info, false);
            ll_content.addView(item_v);

        }

        // Pages are added in order only after they are filled, so page 0 comes first in the row.
        for (int i = 0; i < vList.size(); i++) {
            contentLayout.addView(vList.get(i));
        }


        return view;
    }

    //开服列表
    private View createServerTodaySection(List<ServerPage.ServerItem> dataList) {
        // Today's server list in a vertical layout with the title cleared; each entry becomes one
        // server item.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common_vz2, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        title_v.setText("");

        CardViewFactory cardViewFactory = new CardViewFactory();
        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        for (int i = 0; i < dataList.size(); i++) {
            ServerPage.ServerItem bean = dataList.get(i);
            View v = cardViewFactory.createServerItem(this.activity, bean);
            contentLayout.addView(v);
        }

        return view;
    }

    //开服列表
    private View createServerTomorrowSection(List<ServerPage.ServerItem> dataList) {
        // Renders each entry with createServerListItem and the flag true; createServerNewSection
        // uses the same layout with false.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common_vz2, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        title_v.setText("");

        CardViewFactory cardViewFactory = new CardViewFactory();
        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        for (int i = 0; i < dataList.size(); i++) {
            ServerPage.ServerItem bean = dataList.get(i);
            View v = cardViewFactory.createServerListItem(this.activity, bean, true);
            contentLayout.addView(v);
        }

        return view;
    }

    //开服列表
    private View createServerNewSection(List<ServerPage.ServerItem> dataList) {
        // Same layout as the previous section, but the items are built with the flag false.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common_vz2, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        title_v.setText("");

        CardViewFactory cardViewFactory = new CardViewFactory();
        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        for (int i = 0; i < dataList.size(); i++) {
            ServerPage.ServerItem bean = dataList.get(i);
            View v = cardViewFactory.createServerListItem(this.activity, bean, false);
            contentLayout.addView(v);
        }

        return view;
    }

    //开服列表 流式布局
    private View createServerListSection(List<ServerPage.ServerItem> dataList) {
        // Server entries laid out as flexbox items with the title cleared; used for newList.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.aop_common, null, false);

        TextView title_v = view.findViewById(com.library.R.id.title);
        title_v.setText("");

        CardViewFactory cardViewFactory = new CardViewFactory();
        FlexboxLayout flexLayout = view.findViewById(R.id.flex_box_layout);
        for (int i = 0; i < dataList.size(); i++) {
            ServerPage.ServerItem bean = dataList.get(i);
            View v = cardViewFactory.createServerFlexItem(this.activity, bean);
            flexLayout.addView(v);
        }

        return view;
    }

    /**
     * Returns true only when AuditUserManager reports a logged-in user. Otherwise it starts
     * AuditLoginActivity and returns false, and nothing here retries the action that asked for
     * login.
     */
    public boolean ensureAuditLogin(Activity activity) {
        if (!AuditUserManager.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, AuditLoginActivity.class));
            return false;
        }

        return true;
    }

    /**
     * Inner, not static, so handleClick can call the outer ensureAuditLogin. Fields are filled in
     * createMenuSection before bind is called.
     */
    public class MenuItem {
        public int iconRes;
        public String title;
        public String type;
        public boolean needsLogin;
        public boolean auditOnly;
        public String apiUrl;


        public void bind(final BaseFragment baseFragment, final BaseActivity baseActivity, View itemView, TextView txt, ImageView icon) {
            // Built once per bind and captured by the click lambda, so every tap on this slot
            // passes the same map, holding the api value under the key api.
            final HashMap map = new HashMap();
            map.put("api", apiUrl);
            txt.setText(title);
            icon.setImageResource(iconRes);
            itemView.setOnClickListener(view -> handleClick(baseFragment, baseActivity, map, view));
        }

        /**
         * auditOnly is checked first and overrides needsLogin, so a notice item never asks for
         * login. Other items open AuditGameListFragment with the title, type and api map, after
         * passing the login check when needsLogin is set.
         */
        private void handleClick(BaseFragment baseFragment, BaseActivity baseActivity, HashMap map, View view) {
            if (auditOnly) {
                baseFragment.startFragment(new AuditNoticeFragment());
            } else {
                // If login is required and the user is not logged in, the tap only opens the login
                // screen and no fragment is started.
                if (needsLogin) {
                    if (ensureAuditLogin(baseActivity)) {
                        baseFragment.startFragment(AuditGameListFragment.newInstance(title, type, map));
                    }
                } else {
                    baseFragment.startFragment(AuditGameListFragment.newInstance(title, type, map));
                }
            }
        }
    }
}
