/*
 * Hosts the main screen. launch passes an array of module codes under "index_module", and initView
 * reads it back to decide what fills fl_container. With codes it sets up the status bar and loads
 * a MainTabFragment built from them. Without codes it loads a DefaultPage with type "2". While a
 * MainTabFragment is on top, onKeyDown turns the back key into a two-press exit tracked by
 * lastBackPressTime.
 */
package com.quavizo.app.aprajna.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.douqugflsy.game.R;
import com.mvvm.page.DefaultPage;
import com.quavizo.app.AppConfig;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.utils.ActivityStack;
import com.quavizo.app.widget.overlay.OverlayManager;

import me.yokeyword.fragmentation.SupportFragment;

public class AopMainActivity extends BaseActivity {

    /**
     * The extra key here must match the key read in initView, which is also the argument key
     * MainTabFragment uses.
     */
    public static void launch(Activity from, String[] moduleCodes) {
        Intent intent = new Intent();
        intent.setClass(from, AopMainActivity.class);
        intent.putExtra("index_module", moduleCodes);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The overlay is attached before any content is chosen, so it is present on both branches
        // below.
        OverlayManager.getInstance().attach(this);

        String[] moduleCodes = getIntent().getStringArrayExtra("index_module");
        if (moduleCodes != null) {
            // The status bar setup runs only when module codes exist; the DefaultPage branch skips
            // it.
            initContainer();
            loadRootFragment(R.id.fl_container, MainTabFragment.newInstance(moduleCodes));
        } else {
            loadPage(DefaultPage.class, "2");
        }

        // The flag is set on both branches, after the root fragment has been chosen.
        AppConfig.mainLaunched = true;
    }

    private void initContainer() {
        initStatusBar();
    }

    /**
     * 没有模块时显示的页面，type 放在 arguments 的 "type" 中
     */
    private void loadPage(Class<? extends SupportFragment> pageClass, String type) {
        // Class.newInstance needs an accessible no-argument constructor. On any failure the trace
        // is printed and the container stays empty.
        try {
            SupportFragment page = pageClass.newInstance();
            Bundle args = new Bundle();
            args.putString("type", type);
            page.setArguments(args);
            loadRootFragment(R.id.fl_container, page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (getTopFragment() != null && getTopFragment() instanceof MainTabFragment) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // a second back press within two seconds exits the app
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.show("再按一次退出" + getResources().getString(com.library.R.string.app_name));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    ActivityStack.getInstance().exitApp();
                }
                // Returning true consumes the back key, so the fragment stack is not popped while
                // the tab screen is on top.
                return true;
            }
        }
        // Other keys, and every key while another fragment is on top, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the time in milliseconds of the last back press that showed the exit toast; only
     * onKeyDown reads or writes it.
     */
    private long lastBackPressTime;

}
