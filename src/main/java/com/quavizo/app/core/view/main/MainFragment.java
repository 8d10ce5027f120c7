/*
 * Bottom-tab container with four tabs: home, game list, new games and ranking. A tab's index is
 * its position in TAB_IDS, and that index picks the page createTab builds. Pages are created the
 * first time their tab is shown. After that they are only hidden or shown, so each one keeps its
 * scroll and state. The radio group's listener and selectTab both end in showTab, which tracks the
 * visible index in current.
 */
package com.quavizo.app.core.view.main;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.douqugflsy.game.R;
import com.quavizo.app.core.vm.main.MainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.core.view.game.GameListArgs;
import com.quavizo.app.core.view.game.GameRankingFragment;
import com.quavizo.app.core.view.main.home.HomeCollectionFragment;
import com.quavizo.app.core.view.main.newgame.NewGameStartingFragment;

/**
 * 主界面的 tab: 首页、游戏、新游、排行; 子页面是它的 child fragment
 */
public class MainFragment extends BaseFragment<MainViewModel> {

    /**
     * The order here fixes the tab indices used by selectTab, scrollToTop and createTab: 0 home, 1
     * game, 2 new, 3 rank.
     */
    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_game, R.id.rb_main_new, R.id.rb_main_rank};

    /**
     * This array is filled lazily and is indexed the same way as TAB_IDS. A null slot means the
     * page has not been added yet.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    private RadioGroup tabGroup;
    /**
     * A value of -1 means no page is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    public static MainFragment newInstance(int tabId) {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tabGroup = findViewById(R.id.rg_main_tab);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        selectTab(getArguments() != null ? getArguments().getInt("tab_id", 0) : 0);
    }

    public void selectTab(int index) {
        // An out-of-range index, such as 7 or -1, falls back to the home tab.
        if (index < 0 || index >= TAB_IDS.length) {
            index = 0;
        }
        ((RadioButton) findViewById(TAB_IDS[index])).setChecked(true);
        // setChecked only fires the listener when the button changes state, so this direct call
        // covers a button that is already checked. When the listener has already run, this call
        // returns early because index equals current.
        showTab(index);
    }

    public void scrollToTop(int index) {
        // Only a page that has been created and is a BaseRecyclerFragment is scrolled; other
        // indices do nothing.
        if (index >= 0 && index < tabs.length && tabs[index] instanceof BaseRecyclerFragment) {
            ((BaseRecyclerFragment) tabs[index]).scrollToTop();
        }
    }

    /**
     * Index 0 and any other unmatched value build the home collection page.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new GameListArgs();
            case 2:
                return new NewGameStartingFragment();
            case 3:
                return GameRankingFragment.newInstance("hot");
            default:
                return HomeCollectionFragment.newInstance(null);
        }
    }

    private void showTab(int index) {
        // Reselecting the visible tab adds no transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (current >= 0 && tabs[current] != null) {
            transaction.hide(tabs[current]);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.fl_main_tab_container, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        // Committing allowing state loss lets a tab switch go through after the state has been
        // saved, for example from onNewIntent, without throwing. The switch can then be lost if
        // the state is restored.
        transaction.commitAllowingStateLoss();
        current = index;
    }
}
