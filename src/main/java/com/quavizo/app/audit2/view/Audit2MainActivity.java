/*
 * Hosts a bottom tab bar whose tabs are configured from the module id array passed in the intent,
 * and swaps one fragment per module into a shared container. start packs the array into the
 * intent, and initView reads it back before initViews. There, configureTabs gives each of the
 * first four ids a tab icon and click handler and records the first id, whose fragment is shown at
 * once. Fragments are created lazily per id, kept in the fragmentN fields and hidden rather than
 * removed on switch. A fifth entry of "0" reveals a center button, and exiting takes two back
 * presses within the interval.
 */
package com.quavizo.app.audit2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.sub.SubCommunityFragment;
import com.quavizo.app.audit.sub.SubHomeFragment;
import com.quavizo.app.audit.view.notice.AuditNoticeFragment;
import com.quavizo.app.audit.view.transaction.TransactionHomeFragment;
import com.quavizo.app.audit2.view.fragment.CircleListFragment;
import com.quavizo.app.audit2.view.fragment.ShareLifeFragment;
import com.quavizo.app.audit2.view.main.MainFragment;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.utils.ActivityStack;

public class Audit2MainActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rootView;
    private FrameLayout fragmentContainer;
    private FrameLayout bottomToolbar;
    private RadioGroup tabGroup;
    private RadioButton tabMainPage1;
    private RadioButton tabMainPage2;
    private View centerTabView;
    private RadioButton tabMainPage3;
    private RadioButton tabMainPage4;
    private LinearLayout centerTab;
    private ImageView centerButton;

    /**
     * Fragment currently visible in the container. switchFragment compares it by reference to skip
     * redundant transactions and hides it before showing the next one.
     */
    private BaseFragment currentFragment;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Maximum gap in milliseconds between two back presses for the second one to exit the app.
     */
    private final int backPressInterval = 2000;
    /**
     * Module ids from the intent. Entries 0 to 3 feed the four tabs in order, and entry 4 controls
     * the center button.
     */
    private String[] moduleArgs;
    /**
     * Id of the first tab's module, used to pick the fragment shown at start-up. It is assigned
     * only in configureTabs.
     */
    private String currentModule;

    /**
     * The extra key here must match the one read in initView. The array is passed through
     * unchanged, so its length decides how many tabs are configured.
     */
    public static void start(Activity activity, String[] moduleArgs) {
        Intent intent = new Intent();
        intent.setClass(activity, Audit2MainActivity.class);
        intent.putExtra("index_module", moduleArgs);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        com.quavizo.app.widget.overlay.OverlayManager.getInstance().attach(this);
        // Must be read before initViews, because configureTabs depends on it.
        moduleArgs = this.getIntent().getStringArrayExtra("index_module");
        initStatusBar();
        initViews();
    }

    private void initViews() {
        rootView = findViewById(R.id.rootView);
        fragmentContainer = findViewById(R.id.fl_container);
        bottomToolbar = findViewById(R.id.fl_bottom_toolbar);
        tabGroup = findViewById(R.id.rg_tab_main);
        tabMainPage1 = findViewById(R.id.tab_main_page_1);
        tabMainPage2 = findViewById(R.id.tab_main_page_2);
        centerTabView = findViewById(R.id.tab_view_center);
        tabMainPage3 = findViewById(R.id.tab_main_page_3);
        tabMainPage4 = findViewById(R.id.tab_main_page_4);
        centerTab = findViewById(R.id.ll_tab_main_center);
        centerButton = findViewById(R.id.iv_center_button);

        // configureTabs sets currentModule, so it has to run before showFragment. The first module
        // is shown directly rather than through a tab click.
        configureTabs();
        showFragment(currentModule);

        // Bolds the text of the checked tab and unbolds every other RadioButton child. This
        // listener only styles text; fragment switching is done by each tab's own click listener.
        tabGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                View view = radioGroup.getChildAt(i);
                if (view instanceof RadioButton) {
                    RadioButton firstTabRb = (RadioButton) view;
                    firstTabRb.getPaint().setFakeBoldText(firstTabRb.getId() == checkedId);
                }
            }

        });

        // Checking the first tab after the listener is attached applies the bold styling. It does
        // not switch fragments, because check does not fire the click listener.
        tabGroup.check(R.id.tab_main_page_1);
    }

    private void configureTabs() {
        // Without module ids, the layout keeps its default tabs and the center views are left
        // untouched.
        if (moduleArgs == null || moduleArgs.length == 0) {
            return;
        }
        // The center slot is hidden first and made visible again only when a fifth entry equals
        // "0".
        centerTabView.setVisibility(View.GONE);
        centerTab.setVisibility(View.GONE);

        if (moduleArgs.length >= 1) {
            currentModule = moduleArgs[0];
            setupTab(tabMainPage1, moduleArgs[0]);
        }

        if (moduleArgs.length >= 2) {
            setupTab(tabMainPage2, moduleArgs[1]);
        }

        if (moduleArgs.length >= 3) {
            setupTab(tabMainPage3, moduleArgs[2]);
        }

        if (moduleArgs.length >= 4) {
            setupTab(tabMainPage4, moduleArgs[3]);
        }

        // For example, {"1","2","3","4","0"} fills all four tabs and shows the center button. Both
        // {"1","2","3","4","1"} and a four-entry array leave it hidden.
        if (moduleArgs.length >= 5 && "0".equals(moduleArgs[4])) {
            centerTabView.setVisibility(View.VISIBLE);
            centerTab.setVisibility(View.VISIBLE);

            centerTab.setOnClickListener(this::onCenterButtonClick);
        }
    }

    /**
     * Opens the share fragment in a holder activity only when checkLogin returns true.
     */
    private void onCenterButtonClick(View view) {
        if (checkLogin()) {
            FragmentHolderActivity.startFragment(this, new ShareLifeFragment());
        }
    }

    /**
     * Maps module ids "1" to "9" to their normal and selected icons and clears the label. Any
     * other id leaves both resource ids at 0, so setTabIcon adds no icon, but the click listener
     * and text colors are still applied.
     */
    private void setupTab(RadioButton tab, final String moduleId) {
        int tabResId_normal = 0;
        int tabResId_select = 0;
        switch (moduleId) {
            case "1":
                tabResId_normal = R.mipmap.audit_ic_main_1_normal;
                tabResId_select = R.mipmap.audit_ic_main_1_select;
                tab.setText("");
                break;
            case "2":
                tabResId_normal = R.mipmap.audit_ic_main_2_normal;
                tabResId_select = R.mipmap.audit_ic_main_2_select;
                tab.setText("");
                break;
            case "3":
                tabResId_normal = R.mipmap.audit_ic_main_3_normal;
                tabResId_select = R.mipmap.audit_ic_main_3_select;
                tab.setText("");
                break;
            case "4":
                tabResId_normal = R.mipmap.audit_ic_main_4_normal;
                tabResId_select = R.mipmap.audit_ic_main_4_select;
                tab.setText("");
                break;
            case "5":
                tabResId_normal = R.mipmap.audit_ic_main_5_normal;
                tabResId_select = R.mipmap.audit_ic_main_5_select;
                tab.setText("");
                break;
            case "6":
                tabResId_normal = R.mipmap.audit_ic_main_6_normal;
                tabResId_select = R.mipmap.audit_ic_main_6_select;
                tab.setText("");
                break;
            case "7":
                tabResId_normal = R.mipmap.audit_ic_main_7_normal;
                tabResId_select = R.mipmap.audit_ic_main_7_select;
                tab.setText("");
                break;
            case "8":
                tabResId_normal = R.mipmap.audit_ic_main_8_normal;
                tabResId_select = R.mipmap.audit_ic_main_8_select;
                tab.setText("");
                break;
            case "9":
                tabResId_normal = R.mipmap.audit_ic_main_9_normal;
                tabResId_select = R.mipmap.audit_ic_main_9_select;
                tab.setText("");
                break;
        }
        // moduleId is captured per tab. Clicking a tab therefore shows the fragment for the id it
        // was given, whatever its position in the bar.
        tab.setOnClickListener(v -> onTabClick(moduleId, v));

        int colorDefault = androidx.core.content.ContextCompat.getColor(this, R.color.color_a8abaf);
        int colorSelect = androidx.core.content.ContextCompat.getColor(this, R.color.color_000000);
        setTabTextColor(tab, colorDefault, colorSelect);
        setTabIcon(this, tab, tabResId_normal, tabResId_select);
    }


    private void onTabClick(String moduleId, View view) {
        showFragment(moduleId);
    }


    /**
     * Builds a selector drawable and places it above the text. StateListDrawable uses the first
     * matching entry, so the checked/unchecked pair decides the icon: res_id_check when checked,
     * res_id otherwise. If either id is 0, no icon is set.
     */
    public void setTabIcon(Context context, RadioButton rb, int res_id, int res_id_check) {
        if (res_id == 0 || res_id_check == 0) {
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, context.getResources().getDrawable(res_id_check));
        drawable.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(res_id));

        drawable.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(res_id_check));
        drawable.addState(new int[]{-android.R.attr.state_selected}, context.getResources().getDrawable(res_id));

        // Zero dp scaled by screen density, which gives 0 pixels between icon and text.
        float iconMargin = 0f;
        rb.setCompoundDrawablePadding((int) (iconMargin * ScreenUtils.getDensity(context)));
        rb.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * ColorStateList also picks the first matching row. Checked, selected or pressed while enabled
     * get colorCheck, and the empty last row matches every other state with color.
     */
    public void setTabTextColor(RadioButton rb, int color, int colorCheck) {
        try {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_selected, android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                    new int[]{}
            };
            int[] colors = new int[]{colorCheck, colorCheck, colorCheck, color};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            rb.setTextColor(colorStateList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates each module's fragment on first use and reuses the stored instance afterwards. Ids
     * outside "1" to "9" do nothing. Modules "5" and "6" both use SubCommunityFragment, but as
     * separate instances, the second built with newInstance(1).
     */
    private void showFragment(String moduleId) {
        switch (moduleId) {
            case "1":
                if (fragment1 == null) {
                    fragment1 = new SubHomeFragment();
                }
                switchFragment(fragment1);
                break;
            case "2":
                if (fragment2 == null) {
                    fragment2 = new CircleListFragment();
                }
                switchFragment(fragment2);
                break;
            case "3":
                if (fragment3 == null) {
                    fragment3 = TransactionHomeFragment.newInstance(false);
                }
                switchFragment(fragment3);
                break;
            case "4":
                if (fragment4 == null) {
                    fragment4 = new AuditNoticeFragment();
                }
                switchFragment(fragment4);
                break;
            case "5":
                if (fragment5 == null) {
                    fragment5 = new SubCommunityFragment();
                }
                switchFragment(fragment5);
                break;
            case "6":
                if (fragment6 == null) {
                    fragment6 = SubCommunityFragment.newInstance(1);
                }
                switchFragment(fragment6);
                break;
            case "7":
                if (fragment7 == null) {
                    fragment7 = new CommunityFragment();
                }
                switchFragment(fragment7);
                break;
            case "8":
                if (fragment8 == null) {
                    fragment8 = new UserCenterFragment();
                }
                switchFragment(fragment8);
                break;
            case "9":
                if (fragment9 == null) {
                    fragment9 = new MainFragment();
                }
                switchFragment(fragment9);
                break;
        }
    }

    /**
     * Hides the current fragment, then either adds the target to the container on its first
     * display or shows it again, all in one committed transaction. Nothing here removes a
     * fragment, so every visited module stays attached.
     */
    private void switchFragment(BaseFragment targetFragment) {
        // Re-selecting the visible module does nothing.
        if (currentFragment == targetFragment) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();


        if (!targetFragment.isAdded()) {
            if (null != currentFragment) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fl_container, targetFragment).commit();

        } else {
            if (null != currentFragment) {
                transaction.hide(currentFragment);
            }
            transaction
                    .show(targetFragment).commit();
        }
        // Recorded as soon as the transaction is committed, so the next switch hides this
        // fragment.
        this.currentFragment = targetFragment;
    }

    @Override
    protected Object createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit2_main;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Implements a double press to exit. The first press, or one more than 2000 ms after the
        // last toast, shows a "press again to exit" toast with the app name and restarts the
        // timer. A press within 2000 ms exits through ActivityStack: a press at 10000 ms shows the
        // toast, and one at 11500 ms (a 1500 ms gap) exits. Returning true stops the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - lastBackPressTime) > backPressInterval) {
                ToastUtils.show(this, "再按一次退出" + getResources().getString(com.library.R.string.app_name));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityStack.getInstance().exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Lazily created fragments, one per module id "1" to "9", filled in by showFragment.
     */
    BaseFragment fragment1;
    BaseFragment fragment2;
    BaseFragment fragment3;
    BaseFragment fragment4;
    BaseFragment fragment5;
    BaseFragment fragment6;
    BaseFragment fragment7;
    BaseFragment fragment8;
    BaseFragment fragment9;
}
