/*
 * Base for audit list pages that uses the audit list layout and, after the parent's view setup,
 * keeps a reference to its fl_container frame.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.douqugflsy.game.R;
import com.mvvm.base.BaseViewModel;
import com.quavizo.app.base.BaseRecyclerFragment;

public abstract class AuditListFragment<T extends BaseViewModel> extends BaseRecyclerFragment<T> {

    private FrameLayout fragmentContainer;

    @Override
    protected void initViews() {
        super.initViews();
        // This runs after super.initViews, so the frame is looked up only once the base setup has
        // finished.
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_container);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_list;
    }
}
