/*
 * Hosts two tabs of integral details, income and expense, each backed by an IntegralDetailFragment
 * with its own type. The base pager pairs titles with fragments by position.
 */
package com.quavizo.app.core.view.integral;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavizo.app.base.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Integral details with an income tab and an expense tab.
 */
public class IntegralFragment extends BaseViewPagerFragment {

    @Override
    protected String[] getTitles() {
        // The titles mean income and expense, in the same order as the fragments below.
        return new String[]{"收入", "支出"};
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Type 1 backs the income tab, and type 2 backs the expense tab.
        fragmentList.add(IntegralDetailFragment.newInstance(1));
        fragmentList.add(IntegralDetailFragment.newInstance(2));
        return fragmentList;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The title reads integral details.
        initTitleBar("积分明细");
        showSuccess();
        setupViewPager();
    }

    public Object getEmptyModel() {
        return null;
    }

}
