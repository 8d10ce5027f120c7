/*
 * Shows a bottom bar of four radio-button tabs and keeps exactly one child fragment visible in
 * R.id.fl_container. A tap goes to onClick, which maps the button id to an index. switchTab
 * creates the fragment for that index on first use, and showFragment hides the current fragment
 * and adds or shows the new one in a single child transaction. currentFragment and shownTabId
 * record what is on screen, so a refused tap on the second tab can move the radio check back.
 * initViews must run before initTabIcons, because the icons and colours are applied to the buttons
 * it looks up.
 */
package com.quavizo.app.audit.sub;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.view.base.AuditGameListFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtils;

import java.util.TreeMap;

/**
 * @Description 底部导航主容器
 *              底部4个Tab按钮，切换内容Fragment
 */
public class MainTabFragment extends BaseFragment implements View.OnClickListener {

    private RadioGroup tabGroup;
    private RadioButton tabPage1, tabPage2, tabPage3, tabPage4;

    /**
     * Each tab fragment is created the first time its tab is chosen and then kept, so switching
     * back reuses the same instance with its state.
     */
    private BaseFragment firstFragment;
    private BaseFragment rankingFragment;
    private BaseFragment thirdFragment;
    private BaseFragment userMineFragment;
    /**
     * Stays null until the first showFragment call, so that first switch only adds a fragment and
     * has nothing to hide.
     */
    private BaseFragment currentFragment;
    /**
     * Id of the tab whose content is on screen. It starts at the first tab, which matches the
     * initial onClick(tabPage1) in initViews.
     */
    private int shownTabId = R.id.tab_main_page_1;

    @Override
    public int getLayoutId() {
        return R.layout.sub_fragment_main;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();

        initViews();
        initTabIcons();
    }

    private void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.radiogroup);
        tabPage1 = (RadioButton) findViewById(R.id.tab_main_page_1);
        tabPage2 = (RadioButton) findViewById(R.id.tab_main_page_2);
        tabPage3 = (RadioButton) findViewById(R.id.tab_main_page_3);
        tabPage4 = (RadioButton) findViewById(R.id.tab_main_page_4);

        tabPage1.setOnClickListener(this);
        tabPage2.setOnClickListener(this);
        tabPage3.setOnClickListener(this);
        tabPage4.setOnClickListener(this);

        // 初始化显示第一个Tab
        onClick(tabPage1);

        // The listener is registered before the check() call below, so that call can run
        // updateTabBold for the starting tab when it changes the selection.
        tabGroup.setOnCheckedChangeListener((group, checkedId) ->
            updateTabBold(group, checkedId));

        tabGroup.check(R.id.tab_main_page_1);
    }

    /**
     * Bolds only the RadioButton whose id equals checkedId and un-bolds every other one, using
     * fake-bold paint instead of a typeface; children that are not RadioButtons are skipped. For
     * example, checking tab 3 makes the third label bold and the other three normal.
     */
    private static void updateTabBold(RadioGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton rb = (RadioButton) child;
                boolean isChecked = rb.getId() == checkedId;
                rb.getPaint().setFakeBoldText(isChecked);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A RadioButton checks itself before its click listener runs. So when tab 2 is refused,
        // the group is checked back to shownTabId to undo the visual switch, and the early return
        // leaves shownTabId unchanged.
        switch (v.getId()) {
            case R.id.tab_main_page_1:
                switchTab(0);
                break;
            case R.id.tab_main_page_2:
                if (checkLogin()) {
                    switchTab(1);
                } else {
                    tabGroup.check(shownTabId);
                    return;
                }
                break;
            case R.id.tab_main_page_3:
                switchTab(2);
                break;
            case R.id.tab_main_page_4:
                switchTab(3);
                break;
        }
        // Reached after a successful switch; a refused tab 2 tap has already returned.
        shownTabId = v.getId();
    }

    private void switchTab(int index) {
        switch (index) {
            case 0:
                if (firstFragment == null) {
                    firstFragment = new SubHomeFragment();
                }
                showFragment(firstFragment);
                break;
            case 1:
                if (rankingFragment == null) {
                    // The ranking list is an AuditGameListFragment whose sorted parameter map
                    // holds one entry, api=market_qa_ranking. It is built only once.
                    TreeMap<String, String> params = new TreeMap<>();
                    params.put("api", "market_qa_ranking");
                    rankingFragment = AuditGameListFragment.newInstance("", "", params, false);
                }
                showFragment(rankingFragment);
                break;
            case 2:
                if (thirdFragment == null) {
                    thirdFragment = new SubCommunityFragment();
                }
                showFragment(thirdFragment);
                break;
            case 3:
                if (userMineFragment == null) {
                    userMineFragment = new UserMineFragment();
                }
                showFragment(userMineFragment);
                break;
        }
    }

    private void showFragment(BaseFragment fragment) {
        // Choosing the fragment that is already visible does nothing, so no transaction is
        // committed.
        if (currentFragment == fragment) return;

        FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
        // A fragment that is not yet attached is added into fl_container, and one already added is
        // only shown. In both cases the previous fragment is hidden, not removed, so its views
        // survive. Example, tab1→tab3→tab1: add home; hide home and add community; hide community
        // and show home.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                fragmentManager.hide(currentFragment);
            }
            fragmentManager.add(R.id.fl_container, fragment).commit();
        } else {
            if (currentFragment != null) {
                fragmentManager.hide(currentFragment);
            }
            fragmentManager.show(fragment).commit();
        }
        // Updated right after commit() is scheduled, so the next call compares against the
        // fragment just requested.
        currentFragment = fragment;
    }

    private void initTabIcons() {
        setTabIcons(_mActivity, tabPage1, R.mipmap.ic_main_1_normal, R.mipmap.ic_main_1_select);
        setTabIcons(_mActivity, tabPage2, R.mipmap.ic_main_2_normal, R.mipmap.ic_main_2_select);
        setTabIcons(_mActivity, tabPage3, R.mipmap.ic_main_3_normal, R.mipmap.ic_main_3_select);
        setTabIcons(_mActivity, tabPage4, R.mipmap.ic_main_4_normal, R.mipmap.ic_main_4_select);

        int selectedColor = ContextCompat.getColor(_mActivity, R.color.color_ff7500);
        int normalColor = ContextCompat.getColor(_mActivity, R.color.color_7c7e80);
        setTabTextColor(tabPage1, normalColor, selectedColor);
        setTabTextColor(tabPage2, normalColor, selectedColor);
        setTabTextColor(tabPage3, normalColor, selectedColor);
        setTabTextColor(tabPage4, normalColor, selectedColor);
    }

    /**
     * The checked and selected states map to the highlighted icon and their negations map to the
     * normal icon. A StateListDrawable uses the first state set that matches, and it is placed
     * above the label. The padding is 3 dp in pixels; for example, density 2.0 gives 6 px.
     */
    public void setTabIcons(Context context, RadioButton radioButton, int drawableRes, int checkedDrawableRes) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, context.getResources().getDrawable(checkedDrawableRes));
        drawable.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(drawableRes));
        drawable.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(checkedDrawableRes));
        drawable.addState(new int[]{-android.R.attr.state_selected}, context.getResources().getDrawable(drawableRes));

        radioButton.setCompoundDrawablePadding((int) (ScreenUtils.getDensity(context) * 3));
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * The rows are matched in order and the first match wins. Checked, selected or pressed while
     * enabled use checkedColor, and the empty last row catches every other state with normalColor.
     */
    public void setTabTextColor(RadioButton radioButton, int normalColor, int checkedColor) {
        try {
            ColorStateList colorStateList = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_selected, android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                    new int[]{}
                }, new int[]{checkedColor, checkedColor, checkedColor, normalColor});
            radioButton.setTextColor(colorStateList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
