/*
 * Hosts the message screen: it inflates the activity layout, applies the status bar setup and
 * loads a MyMessageFragment into fl_container. It creates no presenter.
 */
package com.quavizo.app.core.view.message;

import android.os.Bundle;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseActivity;

public class MessageActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initStatusBar();
        loadRootFragment(R.id.fl_container, new MyMessageFragment());
    }

    @Override
    public Object createPresenter() {
        return null;
    }
}
