/*
 * Binds one home-page row that holds a tab strip over a nested RecyclerView of games. Unless the
 * row's game type is 4, each bind builds a typed ItemAdapter for the nested list, tags the row's
 * games with positions and event codes, wires four tab clicks, re-selects the stored tab and
 * updates a red dot. Selecting tab 1, 2 or 3 restyles the tabs and calls bindTabContent, which
 * takes the holder's own adapter from its RecyclerView and fills it through submitGameList. The
 * adapter and selectedTab fields are shared by every holder of this binder, so each write path
 * must set them before it uses them.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.appointment.GameAppointmentVo;
import com.quavizo.app.core.data.model.mainpage.figurepush.GameFigurePushVo;
import com.quavizo.app.core.data.model.mainpage.gamealbum.GameAlbumListVo;
import com.quavizo.app.core.data.model.mainpage.gamealbum.GameAlbumVo;
import com.quavizo.app.core.data.model.mainpage.tabgame.TabGameInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.tasksignin.GameListFactory;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.utils.prefs.SharedPrefs;

import java.util.List;

/**
 * Row binder for TabGameInfoVo items; the row layout and its views are resolved through
 * getLayoutRes and TabGameViewHolder, and the content shown depends on the binder-wide
 * selectedTab.
 */
public class TabGameAdapter extends LayoutItemBinder {

    /**
     * Target of every add and clear in submitGameList and bindTabContent; because bindTabContent
     * reloads it from the holder's RecyclerView first, list writes land in the holder being bound
     * or clicked.
     */
    ItemAdapter adapter;

    /**
     * Tab whose content bindTabContent shows: 1 shows remen_list, 2 zuixin_list, 3
     * game_appointment_list, and 4 opens another screen; the initial 1 makes the first bind show
     * remen_list.
     */
    int selectedTab = 1;
    private float marginPx;

    public TabGameAdapter(Context context) {
        super(context);
        marginPx = ScreenUtils.getScreenDensity(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_main_tab;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        // onBindViewHolder casts to TabGameViewHolder, so whatever newViewHolder returns must be
        // that type or a subclass of it.
        return newViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder h, Object item) {
        // Both casts assume the list only routes TabGameInfoVo items with holders from
        // createViewHolder here; any other pairing throws ClassCastException.
        bindTab(((TabGameViewHolder) h), ((TabGameInfoVo) item));
    }

    /**
     * Each view is looked up once, in field initializers that run right after the super
     * constructor call, so binds reuse these references instead of searching the view tree again.
     */
    public class TabGameViewHolder extends ItemViewHolder {

        private LinearLayout mainTabLayout = findView(R.id.ll_game_main_tab);
        private LinearLayout selectTitleLayout = findView(R.id.ll_game_select_title);
        private LinearLayout discount1Layout = findView(R.id.ll_tab_discount_1);
        private TextView discount1Button = findView(R.id.rb_tab_discount_1);
        private LinearLayout discount2Layout = findView(R.id.ll_tab_discount_2);
        private TextView discount2Button = findView(R.id.rb_tab_discount_2);
        private RelativeLayout discount3Layout = findView(R.id.ll_tab_discount_3);
        private TextView discount3Button = findView(R.id.rb_tab_discount_3);
        private View redDot = findView(R.id.view_red_dot);
        private RecyclerView recyclerView = findView(R.id.recycler_view);

        private LinearLayout tab1Layout = findView(R.id.ll_main_tab_1);
        private TextView tab1Title = findView(R.id.tv_main_tab_title_1);
        private TextView tab1Subtitle = findView(R.id.tv_main_tab_sub_title_1);
        private ImageView tab1Image = findView(R.id.tv_main_tab_image_1);

        private LinearLayout tab2Layout = findView(R.id.ll_main_tab_2);
        private TextView tab2Title = findView(R.id.tv_main_tab_title_2);
        private TextView tab2Subtitle = findView(R.id.tv_main_tab_sub_title_2);
        private ImageView tab2Image = findView(R.id.tv_main_tab_image_2);

        private LinearLayout tab3Layout = findView(R.id.ll_main_tab_3);
        private TextView tab3Title = findView(R.id.tv_main_tab_title_3);
        private TextView tab3Subtitle = findView(R.id.tv_main_tab_sub_title_3);
        private ImageView tab3Image = findView(R.id.tv_main_tab_image_3);

        private LinearLayout tab4Layout = findView(R.id.ll_main_tab_4);
        private TextView tab4Title = findView(R.id.tv_main_tab_title_4);
        private TextView tab4Subtitle = findView(R.id.tv_main_tab_sub_title_4);
        private ImageView tab4Image = findView(R.id.tv_main_tab_image_4);
        private TextView appointmentTips = findView(R.id.tv_game_appointment_tips);

        public TabGameViewHolder(View itemView) {
            super(itemView);
        }
    }

    public TabGameViewHolder newViewHolder(View itemView) {
        return new TabGameViewHolder(itemView);
    }

    protected void bindTab(final TabGameViewHolder holder, final TabGameInfoVo item) {
        // Game type 4 hides the whole tab block and returns early, so no nested adapter is
        // attached, no listeners are set and the red dot is not evaluated for that row.
        if (item.getGame_type() == 4) {
            holder.mainTabLayout.setVisibility(View.GONE);
        } else {
            holder.mainTabLayout.setVisibility(View.VISIBLE);

            // A new ItemAdapter is built on every bind, so earlier items are dropped and the field
            // always points at the adapter of the most recently bound holder; bindTabContent points
            // the field back at the holder's own adapter before writing into it.
            adapter = new ItemAdapter.Builder<>()
                    .register(GameInfoVo.class, new GameItemAdapter(context))
                    .register(GameAlbumVo.class, new GameAlbumAdapter(context))
                    .register(GameAlbumListVo.class, new GameAlbumListAdapter(context))
                    .register(GameFigurePushVo.class, new GameFigurePushAdapter(context))
                    .register(GameAppointmentVo.class, new GameAppointmentAdapter(context))
                    .register(EmptyDataVo.class, new EmptyDataBinder(context))
                    .build()
                    .putExtra(R.id.tag_fragment, fragment);
            // Layout manager and adapter are replaced together on each bind, so the nested list
            // never keeps items left by the row previously bound to this holder.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setAdapter(adapter);
            // Tags the game objects before any tab content is submitted, and runs again on every
            // bind of the row.
            addGameEvents(item);
            // Each listener captures this holder and item; a later bind replaces the listeners, so
            // clicks always act on the item currently shown.
            holder.tab1Layout.setOnClickListener(view -> {
                onTab1Click(holder, item, view);
            });
            holder.tab2Layout.setOnClickListener(view -> {
                onTab2Click(holder, item, view);
            });
            holder.tab3Layout.setOnClickListener(view -> {
                onTab3Click(holder, item, view);
            });
            holder.tab4Layout.setOnClickListener(view -> {
                onTab4Click(holder, item, view);
            });

            // selectedTab is a field of the binder, not of the holder, so the tab chosen last is
            // restored for whichever holder binds next. selectTab4 puts back the previous value,
            // so 4 is never restored here.
            if (selectedTab == 1) {
                selectTab1(holder, item);
            } else if (selectedTab == 2) {
                selectTab2(holder, item);
            } else if (selectedTab == 3) {
                selectTab3(holder, item);
            }
            // Runs after tab selection and is independent of which tab is chosen.
            showRedDot(holder, item);
        }
    }

    private void onTab1Click(TabGameViewHolder holder, TabGameInfoVo item, View view) {
        selectTab1(holder, item);
    }

    private void onTab2Click(TabGameViewHolder holder, TabGameInfoVo item, View view) {
        selectTab2(holder, item);
    }

    private void onTab3Click(TabGameViewHolder holder, TabGameInfoVo item, View view) {
        selectTab3(holder, item);
    }

    private void onTab4Click(TabGameViewHolder holder, TabGameInfoVo item, View view) {
        selectTab4(holder, item);
    }

    /**
     * Tags each entry of remen_list and zuixin_list with a 1-based position in list order and with
     * event codes picked by game_type. Game types other than 1, 2 and 3 still receive positions
     * but no codes, and game_appointment_list is never tagged. Example: with game_type 2, the
     * second zuixin_list entry with tp_type 1 gets position 2 and events 25 and 27.
     */
    private void addGameEvents(TabGameInfoVo item) {
        if (item == null) {
            return;
        }
        int type = item.getGame_type();
        List<GameInfoVo> remen_list = item.getRemen_list();
        List<GameInfoVo> zuixin_list = item.getZuixin_list();
        if (remen_list != null) {
            int i = 1;
            for (GameInfoVo vo : remen_list) {
                vo.setEventPosition(i);
                switch (type) {
                    case 1:
                        vo.addEvent(5);
                        break;
                    case 2:
                        vo.addEvent(24);
                        break;
                    case 3:
                        vo.addEvent(42);
                        break;
                    default:
                        break;
                }
                // Entries with tp_type 1 are the ones submitGameList shows as figure-push items,
                // and they get a second, type-specific code in addition to the first.
                if (vo.getTp_type() == 1) {
                    switch (type) {
                        case 1:
                            vo.addEvent(9);
                            break;
                        case 2:
                            vo.addEvent(28);
                            break;
                        case 3:
                            vo.addEvent(46);
                            break;
                        default:
                            break;
                    }
                }
                i++;
            }
        }
        // Same scheme as remen_list with separate codes, and positions restart at 1.
        if (zuixin_list != null) {
            int i = 1;
            for (GameInfoVo vo : zuixin_list) {
                vo.setEventPosition(i);
                switch (type) {
                    case 1:
                        vo.addEvent(6);
                        break;
                    case 2:
                        vo.addEvent(25);
                        break;
                    case 3:
                        vo.addEvent(43);
                        break;
                    default:
                        break;
                }
                if (vo.getTp_type() == 1) {
                    switch (type) {
                        case 1:
                            vo.addEvent(8);
                            break;
                        case 2:
                            vo.addEvent(27);
                            break;
                        case 3:
                            vo.addEvent(45);
                            break;
                        default:
                            break;
                    }
                }
                i++;
            }
        }
    }

    /**
     * selectedTab must be set before bindTabContent, because its switch reads the field to decide
     * which list to submit.
     */
    private void selectTab1(final TabGameViewHolder holder, final TabGameInfoVo item) {
        resetViewHolder(holder);
        selectedTab = 1;
        updateTab1Style(holder, true);
        updateTab2Style(holder, false);
        updateTab3Style(holder, false);
        bindTabContent(holder, item);
    }

    /**
     * Same order as selectTab1: restyle tabs 1 to 3, then submit zuixin_list.
     */
    private void selectTab2(final TabGameViewHolder holder, final TabGameInfoVo item) {
        resetViewHolder(holder);
        selectedTab = 2;
        updateTab1Style(holder, false);
        updateTab2Style(holder, true);
        updateTab3Style(holder, false);
        bindTabContent(holder, item);
    }

    /**
     * Selecting this tab also makes appointmentTips visible, through updateTab3Style.
     */
    private void selectTab3(final TabGameViewHolder holder, final TabGameInfoVo item) {
        resetViewHolder(holder);
        selectedTab = 3;
        updateTab1Style(holder, false);
        updateTab2Style(holder, false);
        updateTab3Style(holder, true);

        bindTabContent(holder, item);
    }

    /**
     * Tab 4 changes no tab styling; selecting it only opens a new list screen through the
     * fragment, and selectedTab then returns to the tab that was selected before.
     */
    private void selectTab4(final TabGameViewHolder holder, final TabGameInfoVo item) {
        // Reading selectedTab before overwriting it is what lets the last line restore it after
        // the case-4 branch of bindTabContent has run.
        resetViewHolder(holder);
        int previousTab = selectedTab;
        selectedTab = 4;

        bindTabContent(holder, item);
        selectedTab = previousTab;
    }

    /**
     * Unselected images become INVISIBLE rather than GONE, so they keep their space and the tab
     * strip does not shift when the selection moves.
     */
    private void updateTab1Style(final TabGameViewHolder holder, boolean selected) {
        holder.tab1Title.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_0052ef : R.color.color_232323));
        holder.tab1Subtitle.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_5191ff : R.color.color_858585));
        holder.tab1Image.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateTab2Style(final TabGameViewHolder holder, boolean selected) {
        holder.tab2Title.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_0052ef : R.color.color_232323));
        holder.tab2Subtitle.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_5191ff : R.color.color_858585));
        holder.tab2Image.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateTab3Style(final TabGameViewHolder holder, boolean selected) {
        holder.tab3Title.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_0052ef : R.color.color_232323));
        holder.tab3Subtitle.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_5191ff : R.color.color_858585));
        holder.tab3Image.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // The appointment tip follows tab 3's selection; tab 4 changes no styling, so the tip
        // keeps whatever state it had.
        holder.appointmentTips.setVisibility(!selected ? View.GONE : View.VISIBLE);
    }

    private void resetViewHolder(final TabGameViewHolder holder) {
    }


    /**
     * Shared by the tab clicks and by bind; a null item leaves the nested list as it was.
     */
    protected void bindTabContent(final TabGameViewHolder holder, final TabGameInfoVo item) {
        if (item == null) {
            return;
        }
        // Reloading from the holder's RecyclerView undoes any reassignment made when another row
        // was bound later, so this holder's list is the one written to.
        adapter = (ItemAdapter) holder.recyclerView.getAdapter();
        switch (selectedTab) {
            //热门
            case 1:
                // A null list returns without clearing, so whatever the nested list showed before
                // stays on screen.
                if (item.getRemen_list() != null)
                    submitGameList(item.getRemen_list());
                break;
            case 2:
                if (item.getZuixin_list() != null)
                    submitGameList(item.getZuixin_list());
                break;
            case 3:
                // Null or empty appointment data becomes a single placeholder item, which
                // EmptyDataBinder renders because EmptyDataVo is registered in the adapter built
                // during bind.
                if (item.getGame_appointment_list() == null || item.getGame_appointment_list().isEmpty()) {
                    adapter.clear();
                    adapter.addItem(new EmptyDataVo(R.mipmap.img_empty_datagame_apppointment));
                    adapter.notifyDataSetChanged();
                } else {
                    submitGameList(item.getGame_appointment_list());
                }
                break;
            case 4:
                if (fragment != null) {
                    // Tab 4 only starts a new screen through the fragment and leaves the nested
                    // list unchanged; without a fragment nothing happens.
                    fragment.start(GameListFactory.newInstance());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the highest game id seen per game type in the "SP_MAIN_PAGER" preferences under
     * "MAX_GAME_ID_" plus the type, where a missing entry counts as 0. The dot shows only when the
     * row's max_gameid exceeds the stored value, and that value is saved at once, so the dot
     * appears on one bind only. Example: stored 120, incoming 125 shows the dot and saves 125; the
     * next bind compares 125 with 125 and hides it. Any exception is printed and leaves the dot as
     * it was.
     */
    private void showRedDot(final TabGameViewHolder holder, final TabGameInfoVo item) {
        if (item == null) {
            return;
        }
        try {
            int max_gameid = item.getMax_gameid();
            if (holder.redDot != null) {
                SharedPrefs sharedPrefs = new SharedPrefs(context, "SP_MAIN_PAGER");
                String key = "MAX_GAME_ID_" + item.getGame_type();
                if (max_gameid > sharedPrefs.getInt(key, 0)) {
                    sharedPrefs.putInt(key, max_gameid);
                    holder.redDot.setVisibility(View.VISIBLE);
                } else {
                    holder.redDot.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter's whole content, mapping each entry by tp_type: 1 to its figure-push
     * model, 2 to its album, 3 to its album list, 5 to its appointment, and any other value to the
     * game itself. Each mapped type must be registered in the adapter built during bind. The
     * adapter field must already point at the target holder's adapter, which bindTabContent
     * ensures.
     */
    private void submitGameList(final List<GameInfoVo> gameList) {
        adapter.clear();
        for (GameInfoVo vo : gameList) {
            if (vo.getTp_type() == 1) { //图片推送
                GameFigurePushVo figurePushVo = vo.getGameFigurePushVo();
                adapter.addItem(figurePushVo);
            } else if (vo.getTp_type() == 2) { //专题
                adapter.addItem(vo.getGameAlbumVo());
            } else if (vo.getTp_type() == 3) { //专题多列
                adapter.addItem(vo.getGameAlbumListVo());
            } else if (vo.getTp_type() == 5) { //预约
                adapter.addItem(vo.getGameAppointmentVo());
            } else { //普通游戏
                adapter.addItem(vo);
            }
        }

        // One full refresh after the loop, because every item was replaced.
        adapter.notifyDataSetChanged();
    }


}
