/*
 * Base fragment for a tabbed page. initView marks the page as loaded, inflates the indicator
 * layout into its container, optionally inserts a status bar strip at the top of the root layout,
 * and creates empty title and fragment lists. Subclasses supply titles and fragments, then call
 * setupViewPager, which builds the pager adapter and links the indicator to the ViewPager.
 * setupViewPager must run after initView so the lists, pager and indicator exist.
 */
package com.quavizo.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.douqugflsy.game.R;
import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;
import com.quavizo.app.adapter.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 具有ViewPagerFragment的父类
 */
public abstract class BaseViewPagerFragment<T extends com.mvvm.base.BaseViewModel> extends BaseFragment<T> {

    private LinearLayout rootView;

    protected FrameLayout pagerContainer;

    protected FrameLayout indicatorLayout;
    protected DynamicPagerIndicator indicator;
    protected View indicatorLine;
    protected ViewPager viewPager;
    protected TitledFragmentPagerAdapter pagerAdapter;

    protected List<String> titleList;
    protected List<BaseFragment> fragmentList;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        showSuccess();

        pagerContainer = (FrameLayout) findViewById(R.id.ll_dynamic_pager);

        indicatorLine = findViewById(R.id.indicator_line);

        // createIndicatorView also fills indicatorLayout and indicator as a side effect, so those
        // fields are set only after this call.
        View v = createIndicatorView();

        pagerContainer.addView(v);

        getIndicator();

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        rootView = (LinearLayout) findViewById(R.id.ll_rootview);

        if (hasStatusBar()) {
            View rootView;
            rootView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_status_bar, null);
            // Inserted at index 0 so the strip is the first child. rootView is used without a null
            // check, so the layout must provide ll_rootview whenever hasStatusBar() returns true.
            this.rootView.addView(rootView, 0);

            if (isStatusBarLight()) {
                setStatusBarLight(true);
            }
        }

        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_viewpager;
    }

    @Override
    public int getContentViewId() {
        return R.id.content_layout;
    }

    /**
     * 是否添加状态栏布局
     *
     * @return boolean
     */
    protected boolean hasStatusBar() {
        return false;
    }

    protected View createIndicatorView() {

        View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_indicator_common, null);
        indicatorLayout = view.findViewById(R.id.fl_indicator_layout);
        indicator = view.findViewById(R.id.dynamic_pager_indicator);


        return view;
    }

    protected DynamicPagerIndicator getIndicator() {

        return this.indicator;
    }

    protected abstract String[] getTitles();

    protected abstract List<Fragment> createFragments();

    protected void setupViewPager() {
        // Each call appends the titles to titleList, which initView created empty.
        titleList.addAll(Arrays.asList(getTitles()));

        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), createFragments(), getTitles());
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the title count, so every page stays alive off-screen; with 3 titles
        // the limit is 3 and switching tabs keeps all fragments.
        viewPager.setOffscreenPageLimit(titleList.size());
        // Linked after setAdapter so the pager already has its pages when the indicator attaches.
        indicator.setViewPager(viewPager);
    }

    protected void setIndicatorLineVisibility(int visibility) {
        if (indicatorLine != null) {
            indicatorLine.setVisibility(visibility);
        }
    }
}
