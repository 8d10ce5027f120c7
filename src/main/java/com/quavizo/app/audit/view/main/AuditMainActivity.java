/*
 * Hosts the audit screens in fl_container and picks the root page from the module codes that
 * launch stores under index_module. A single code "11" loads MainTabFragment, any other non-null
 * array loads an AuditTabFragment built from the codes, and a missing array loads no page. While
 * an AuditTabFragment is on top, the back key needs two presses within exitIntervalMillis to exit
 * the app. A separate button opens MainActivity.
 */
package com.quavizo.app.audit.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.sub.MainTabFragment;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.utils.ActivityStack;
import com.quavizo.app.widget.overlay.OverlayManager;

public class AuditMainActivity extends BaseActivity {

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;
    private final int exitIntervalMillis = 2000;

    public static void launch(Activity activity, String[] moduleCodes) {
        Intent intent = new Intent();
        intent.setClass(activity, AuditMainActivity.class);
        intent.putExtra("index_module", moduleCodes);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        OverlayManager.getInstance().attach(this);
        initStatusBar();
        findViewById(R.id.btn_app).setOnClickListener(view -> openMainActivity(view));
        String[] moduleCodes = getIntent().getStringArrayExtra("index_module");
        if(moduleCodes != null){
            // Only the exact one-element array matches; ["11", "1"] goes to AuditTabFragment with
            // both codes.
            if(moduleCodes.length == 1 && "11".equals(moduleCodes[0])){
                loadRootFragment(R.id.fl_container, new MainTabFragment());
                return;
            }
            loadRootFragment(R.id.fl_container, AuditTabFragment.newInstance(moduleCodes));
        }
    }

    private void openMainActivity(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_main;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other top page, or no page at all, gets the default key handling.
        if (getTopFragment() == null || !(getTopFragment() instanceof AuditTabFragment)) {
            return super.onKeyDown(keyCode, event);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // When the hint was shown at time T, a press after T+2000 ms shows the hint again
                // and becomes the new T. A press at or before T+2000 ms exits, because the test is
                // strictly greater than.
                if (System.currentTimeMillis() - lastBackPressTime > exitIntervalMillis) {
                    ToastUtils.normal(this, "再按一次退出" + (getResources().getString(com.library.R.string.app_name)));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    ActivityStack.getInstance().exitApp();
                }

                // The back press is consumed on key down; other keys and the key-up of back fall
                // through to the default handling.
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
