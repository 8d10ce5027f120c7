/*
 * Hosts the audit login screen: after the base setup it styles the status bar and places a new
 * AuditLoginFragment into fl_container, and it supplies no presenter.
 */
package com.quavizo.app.audit.view.login;

import android.os.Bundle;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseActivity;

public class AuditLoginActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initStatusBar();
        loadRootFragment(R.id.fl_container, AuditLoginFragment.newInstance());
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_login;
    }
}
