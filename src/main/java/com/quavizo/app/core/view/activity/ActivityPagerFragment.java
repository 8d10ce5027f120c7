/*
 * Hosts two ActivityListFragment pages, of types 1 and 2, in a view pager whose title array has
 * one entry per page. initView marks the page as loaded, sets up the title bar and then builds the
 * pager.
 */
package com.quavizo.app.core.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavizo.app.base.BaseViewPagerFragment;
import com.quavizo.app.core.view.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityPagerFragment extends BaseViewPagerFragment {

    @Override
    protected String[] getTitles() {
        return new String[]{"","",};
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ActivityListFragment.newInstance(1));
        fragments.add(ActivityListFragment.newInstance(2));

        return fragments;
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        // The title bar's second flag is true only when the host activity is not MainActivity.
        initTitleBar("", !(_mActivity instanceof MainActivity));
        setupViewPager();
    }


    @Override
    protected boolean hasStatusBar() {
        return true;
    }
}
