/*
 * Static notice screen that marks its content as loaded at once and styles the title bar with a
 * white title colour, a white back icon and no divider line. The layout and the content container
 * come from getLayoutId and getContentViewId.
 */
package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.allen.library.R;
import com.quavizo.app.base.BaseFragment;

public class TransactionNoticeFragment extends BaseFragment {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        setTitle("");
        // The colour resource comes from the library's R class, while the back icon comes from the
        // app's R class.
        setTitleColor(ContextCompat.getColor(_mActivity, R.color.white));
        setBackIcon(com.douqugflsy.game.R.mipmap.ic_actionbar_back_white);
        setTitleLineVisibility(View.GONE);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return com.douqugflsy.game.R.layout.fragment_audit_transaction_notice;
    }

    @Override
    public int getContentViewId() {
        return com.douqugflsy.game.R.id.ll_content_layout;
    }

}
