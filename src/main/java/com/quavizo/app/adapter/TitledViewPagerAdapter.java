/*
 * Pages a fixed list of prebuilt views and uses each view as its own page key. Views are added to
 * the container when instantiated and removed when destroyed, with an optional title for each
 * position.
 */
package com.quavizo.app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TitledViewPagerAdapter extends PagerAdapter {
    protected List<View> views;
    protected String[] titles;

    public TitledViewPagerAdapter(List<View> mPageViews, String[] mTitles) {
        views = mPageViews;
        titles = mTitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or too-short titles array yields an empty title rather than an index error for
        // that position.
        if (titles != null && position < titles.length) {
            return titles[position];
        } else {
            return "";
        }
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page object, which is why isViewFromObject can
        // compare by identity and destroyItem can cast it back to View.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
