/*
 * Transaction tab that adds a factory over TransactionHomeFragment, putting a showBottomMenu flag
 * into the arguments.
 */
package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;

/**
 * 交易页签（审核页签 3、9）：即交易首页，页签里不带底部菜单以外的标题栏
 */
public class TransactionListFragment extends TransactionHomeFragment {

    /**
     * The flag is stored under the key showBottomMenu.
     */
    public static TransactionListFragment newInstance(boolean showBottomMenu) {
        TransactionListFragment fragment = new TransactionListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBottomMenu", showBottomMenu);
        fragment.setArguments(bundle);
        return fragment;
    }
}
