/*
 * Builds a four-tab pager of trade records on a titled screen with a status bar. Each tab is a
 * list fragment bound to its own scene key.
 */
package com.quavizo.app.audit.view.trade.records;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quavizo.app.base.BaseViewPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordTabFragment extends BaseViewPagerFragment {
    @Override
    protected String[] getTitles() {
        // Titles pair with createFragments by position, so both must keep the same count and
        // order: all, bought, selling, sold.
        return new String[]{
                "全部",
                "已购买",
                "出售中",
                "已出售"
        };
    }

    @Override
    protected List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();

        // Scene keys in tab order: user_all, user_buy, user_selling and user_sold, each sent by
        // its tab as the scene request parameter.
        fragments.add(TradeRecordItemFragment.newInstance("user_all"));
        fragments.add(TradeRecordItemFragment.newInstance("user_buy"));
        fragments.add(TradeRecordItemFragment.newInstance("user_selling"));
        fragments.add(TradeRecordItemFragment.newInstance("user_sold"));

        return fragments;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle("交易记录");

        showSuccess();

        setupViewPager();
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }
}
