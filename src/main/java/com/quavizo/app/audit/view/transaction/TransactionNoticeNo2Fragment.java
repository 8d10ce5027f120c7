/*
 * Static notice screen that shows its content as loaded at once and gives the title bar a white
 * back icon and no divider line. Unlike the other notice screen, it leaves the title colour
 * unchanged and uses its own layout.
 */
package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;
import android.view.View;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;

public class TransactionNoticeNo2Fragment extends BaseFragment {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        setTitle("");
        setBackIcon(R.mipmap.ic_actionbar_back_white);
        setTitleLineVisibility(View.GONE);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_transaction_notice_no2;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }
}
