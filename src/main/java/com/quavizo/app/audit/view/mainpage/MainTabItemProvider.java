/*
 * Binds a list row that holds a two-tab nested list, with a hot tab and a latest tab, plus a red
 * dot for new games. Binding builds a fresh ItemAdapter that maps four data classes to their
 * providers and attaches it to the row's RecyclerView. It then fires a click on the hot tab so the
 * list starts filled. The click handlers set the shared tabType field before bindTabList reads it.
 * submitList turns each AuditGameInfoVo into the object matching its tp_type. The red dot compares
 * the row's max_gameid with a value kept in SharedPrefs per game_type.
 */
package com.quavizo.app.audit.view.mainpage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.audit.data.model.mainpage.tabgame.AuditTabGameInfoVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.utils.prefs.SharedPrefs;

import java.util.List;

public class MainTabItemProvider extends AuditBaseAdapter {
    /**
     * Computed after the superclass constructor, for dp-to-pixel conversion of the tab styles
     * built in MainTabHolder.
     */
    private float density = ScreenUtils.getDensity(context);
    /**
     * 1 selects the hot list and 2 the latest list. The field is shared by every row this provider
     * binds, so it must be set right before bindTabList runs, as both click handlers do.
     */
    int tabType = 1;

    /**
     * Points at the nested adapter of whichever row was last bound or clicked; submitList always
     * writes to this field.
     */
    ItemAdapter adapter;

    public MainTabItemProvider(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_audit_game_main_tab;
    }

    public MainTabHolder createHolder(View view) {
        return new MainTabHolder(view);
    }

    @Override
    public ItemViewHolder createItemHolder(View view) {
        return createHolder(view);
    }


    @Override
    protected void bindData(RecyclerView.ViewHolder viewHolder, Object data) {
        bindItem((MainTabHolder) viewHolder, (AuditTabGameInfoVo) data);
    }

    protected void bindItem(MainTabHolder holder, AuditTabGameInfoVo vo) {
        // Game type 4 hides the whole tab block, and no nested adapter, listeners or red dot are
        // set up for that row.
        if (vo.getGame_type() == 4) {
            holder.mainTabLayout.setVisibility(View.GONE);
        } else {
            holder.mainTabLayout.setVisibility(View.VISIBLE);

            // A new adapter is built on each bind and kept in the field. bindTabList writes to the
            // adapter of the row whose tab was chosen.
            adapter = new ItemAdapter.Builder<>().register(AuditGameInfoVo.class, new NormalItemProvider(context))
                    .register(AuditGameAlbumVo.class, new GameAlbumAdapter(context))
                    .register(AuditGameAlbumListVo.class, new GameAlbumListAdapter(context))
                    .register(AuditGameFigurePushVo.class, new FigurePushItemProvider(context))
                    .build().putExtra(R.id.tag_fragment, fragment);

            // A new vertical layout manager is attached on every bind, because the RecyclerView
            // already has one after a previous bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(adapter);


            //热门
            holder.recommendTab.setOnClickListener(v -> onRecommendTabClick(holder, vo, v));

            //最新
            holder.latestTab.setOnClickListener(v -> onLatestTabClick(holder, vo, v));
            // performClick runs onRecommendTabClick at once, which sets tabType to 1 and fills the
            // new adapter with the hot list, so every bind starts on the hot tab.
            holder.recommendTab.performClick();

            // Runs after the tab is filled; opening the latest tab later hides the dot again in
            // onLatestTabClick.
            showRedDot(holder, vo);
        }
    }

    private void onRecommendTabClick(MainTabHolder holder, AuditTabGameInfoVo vo, View v) {
        // Clearing first keeps exactly one tab checked after the new check below.
        startFragment(holder);
        tabType = 1;
        // Checking through the group, not the button, keeps the RadioGroup's own checked id in
        // step.
        holder.tabGroup.check(R.id.rb_tab_discount_1);
        bindTabList(holder, vo);
    }

    private void onLatestTabClick(MainTabHolder holder, AuditTabGameInfoVo vo, View v) {
        startFragment(holder);
        tabType = 2;
        // The dot is dismissed on viewing the latest list. showRedDot has already stored the new
        // max, so the dot stays off on later binds until max_gameid grows again.
        holder.redDotView.setVisibility(View.GONE);
        holder.latestTab.setChecked(true);
        bindTabList(holder, vo);
    }

    private void startFragment(MainTabHolder holder) {
        holder.tabGroup.clearCheck();
        holder.latestTab.setChecked(false);
    }

    protected void bindTabList(MainTabHolder holder, AuditTabGameInfoVo vo) {
        if (vo == null) {
            return;
        }
        // Reads the adapter back from this holder's RecyclerView so submitList fills this row even
        // if another row was bound since, which would have replaced the field.
        adapter = (ItemAdapter) holder.recyclerView.getAdapter();
        switch (tabType) {
            case 1:
                // A null list skips submitList, so the adapter keeps the items shown before the
                // tab switch.
                if (vo.getRemen_list() != null) {
                    submitList(vo.getRemen_list());
                }
                break;
            case 2:
                if (vo.getZuixin_list() != null) {
                    submitList(vo.getZuixin_list());
                }
                break;
            default:
                break;
        }
    }

    private void showRedDot(MainTabHolder holder, AuditTabGameInfoVo vo) {
        if (vo == null) {
            return;
        }
        try {
            int max_gameid = vo.getMax_gameid();
            if (holder.redDotView != null) {
                SharedPrefs sharedPrefs = new SharedPrefs(context, "SP_AUDIT_MAIN_PAGER");
                // One key per game type, e.g. game_type 2 reads and writes "AUDIT_MAX_GAME_ID_2",
                // so rows of different types track their own max.
                String key = "AUDIT_MAX_GAME_ID_" + vo.getGame_type();

                // Example: nothing stored (default 0) and max_gameid 120, so 120 is stored and the
                // dot shows. The next bind with 120 is not greater, so the dot hides, which means
                // the dot appears only on the first bind after the max rises.
                if (max_gameid > sharedPrefs.getInt(key, 0)) {
                    sharedPrefs.putInt(key, max_gameid);
                    holder.redDotView.setVisibility(View.VISIBLE);
                } else {
                    holder.redDotView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the dot keeps whatever visibility it had.
            e.printStackTrace();
        }
    }


    private void submitList(List<AuditGameInfoVo> list) {
        // The list is replaced, not appended to, so switching tabs shows only the chosen list.
        adapter.clearData();

        for (AuditGameInfoVo vo : list) {
            // tp_type 1, 2 and 3 unwrap the nested object so that the adapter dispatches it by
            // class to FigurePushItemProvider, GameAlbumAdapter or GameAlbumListAdapter. Any other
            // value adds the item itself, which NormalItemProvider renders.
            if (vo.getTp_type() == 1) {
                adapter.addData(vo.getGameFigurePushVo());
            } else if (vo.getTp_type() == 2) {
                adapter.addData(vo.getGameAlbumVo());
            } else if (vo.getTp_type() == 3) {
                adapter.addData(vo.getGameAlbumListVo());
            } else {
                adapter.addData(vo);
            }
        }
        // Notified once after all items are added, not per item.
        adapter.notifyDataChanged();
    }

    /**
     * StateListDrawable uses the first entry whose states match the view, so the checked/unchecked
     * pair added first decides the background.
     */
    public void styleTabButton(RadioButton radioButton, int textColor, int checkedColor, Drawable drawable, Drawable checkedDrawable) {
        // 创建 StateListDrawable
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 勾选状态的背景
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, drawable);
        // 选择状态的背景
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, checkedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable);
        // 设置文本颜色
        ColorStateList textColorStateList = new ColorStateList(new int[][]{{android.R.attr.state_checked, android.R.attr.state_enabled}, {}}, new int[]{checkedColor, textColor});
        // 应用样式
        radioButton.setBackground(stateListDrawable);
        radioButton.setTextColor(textColorStateList);
    }

    public class MainTabHolder extends ItemViewHolder {
        private LinearLayout mainTabLayout;//大标签
        private LinearLayout selectTitleLayout;

        private RadioGroup tabGroup;
        private RadioButton recommendTab;//热门
        private RadioButton latestTab;//最新
        private View redDotView;//红点提示

        private RecyclerView recyclerView;//列表

        public MainTabHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused across binds.
            mainTabLayout = findView(R.id.ll_game_main_tab);
            selectTitleLayout = findView(R.id.ll_game_select_title);
            tabGroup = findView(R.id.rg_tab_discount);
            recommendTab = findView(R.id.rb_tab_discount_1);
            latestTab = findView(R.id.rb_tab_discount_2);
            redDotView = findView(R.id.view_red_dot);
            recyclerView = findView(R.id.recycler_view);


            // Tab 按钮样式
            // 选中状态的 Drawable
            GradientDrawable defaultDrawable = new GradientDrawable();
            // The drawables are built per holder and shared by both tab buttons; each button wraps
            // them in its own StateListDrawable.
            defaultDrawable.setCornerRadius(24 * density);
            defaultDrawable.setColor(ContextCompat.getColor(context, com.allen.library.R.color.white));
            defaultDrawable.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_ff8f19));

            // 未选中状态的 Drawable
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setCornerRadius(24 * density);
            pressedDrawable.setColor(ContextCompat.getColor(context, com.allen.library.R.color.white));
            pressedDrawable.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_f5f5f5));

            // 字体颜色
            int defaultTextColor = ContextCompat.getColor(context, R.color.color_8e8e94);
            int pressedTextColor = ContextCompat.getColor(context, R.color.color_ff8f19);

            // 应用样式
            styleTabButton(recommendTab, defaultTextColor, pressedTextColor, pressedDrawable, defaultDrawable);
            styleTabButton(latestTab, defaultTextColor, pressedTextColor, pressedDrawable, defaultDrawable);
        }

    }

}
