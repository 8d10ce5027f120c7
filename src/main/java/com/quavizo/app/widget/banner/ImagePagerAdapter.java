/*
 * Supplies pages for the banner pager by cycling through a fixed list of image views, so any page
 * number maps to one of them. Views are reused rather than created: instantiating a page detaches
 * its view from any current parent, adds it to the container, and wires a click handler that
 * reports the image index to the listener set by the banner.
 */
package com.quavizo.app.widget.banner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageView> images;
    /**
     * Banner count passed in by BannerView; the value 2 turns on the index folding in the click
     * handler.
     */
    private int pageMode;
    private int currentIndex;

    ImagePagerAdapter(List<ImageView> images, int pageMode) {
        this.images = images;
        this.pageMode = pageMode;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo plus the negative correction keeps the index in range: with 3 images,
        // position 7 gives 1.
        int index = position % this.images.size();
        if (index < 0) {
            index += this.images.size();
        }
        ImageView cusImageView = this.images.get(index);
        currentIndex = index;
        cusImageView.setScaleType(ImageView.ScaleType.CENTER);
        // A reused view may still sit in another page's slot, and addView fails on a view that
        // already has a parent, so it is detached first.
        ViewParent vp = cusImageView.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(cusImageView);
        }
        final int childIndex = index;
        cusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    if (pageMode == 2) {
                        // 两张图时数据被复制过一份，映射回原始位置
                        itemListener.onItemClick(childIndex >= 2 ? childIndex - 2 : childIndex);
                    } else {
                        itemListener.onItemClick(childIndex);
                    }
                }
            }
        });
        container.addView(cusImageView);
        return cusImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The near-infinite count lets swiping keep going forward without wrapping back to page 0;
        // a single image cannot fill more than one page, so it gets exactly one.
        if (this.images.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    private OnItemClickListener itemListener;

    void setItemListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
