/*
 * Main screen host. It puts a MainFragment into fl_container, opened on the tab given by the
 * intent's tab_id, and checks once for a newer app version. Later intents carrying tab_id, and
 * calls from other code, reach the fragment through handleActionWithValue. That method routes an
 * action code either to switching tabs or to scrolling a tab's list to the top.
 */
package com.quavizo.app.core.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.douqugflsy.game.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.dialog.ApkUpdateDialog;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.version.VersionVo;
import com.quavizo.app.core.vm.main.MainViewModel;
import com.quavizo.app.core.vm.main.SwitchUserViewModel;

/**
 * 主界面: 承载 MainFragment; extra "tab_id" 选中对应的 tab
 */
public class MainActivity extends BaseActivity<MainViewModel> {

    /**
     * Action codes read by handleActionWithValue; the second argument is the tab index in both
     * cases.
     */
    public static final int ACTION_SELECT_TAB = 0;
    public static final int ACTION_SCROLL_TOP = 1;

    private MainFragment mainFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initStatusBar();
        // Without a tab_id extra the index is 0, which MainFragment maps to the home tab.
        mainFragment = MainFragment.newInstance(getIntent().getIntExtra("tab_id", 0));
        loadRootFragment(R.id.fl_container, mainFragment);
        checkVersion();
    }

    /** 检查更新: 服务器有新版本时给出更新包地址, 弹出更新框 */
    private void checkVersion() {
        // The version data comes back through SwitchUserViewModel.loadHome. Only a response with a
        // non-empty download URL leads to the dialog.
        new SwitchUserViewModel(getApplication()).loadHome(new HttpCallback<VersionVo>() {
            @Override
            public void onSuccess(VersionVo vo) {
                if (vo.isStateOK() && vo.getData() != null && !TextUtils.isEmpty(vo.getData().getDownloadUrl())) {
                    // Both URLs go into AppConfig's static fields before the dialog is created.
                    AppConfig.downloadUrl = vo.getData().getDownloadUrl();
                    AppConfig.UPDATE_IMAGE_URL = vo.getData().getUpdateImageUrl();
                    new ApkUpdateDialog(MainActivity.this).showUpdateDialog();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without tab_id leaves the current tab as it is.
        if (intent.hasExtra("tab_id")) {
            handleAction(intent.getIntExtra("tab_id", 0));
        }
    }

    /** 切换到第 id 个 tab */
    public void handleAction(int id) {
        handleActionWithValue(ACTION_SELECT_TAB, id);
    }

    public void handleActionWithValue(int action, int value) {
        // Calls that arrive before initView has created the fragment are dropped.
        if (mainFragment == null) {
            return;
        }
        if (action == ACTION_SELECT_TAB) {
            mainFragment.selectTab(value);
        } else if (action == ACTION_SCROLL_TOP) {
            mainFragment.scrollToTop(value);
        }
    }
}
