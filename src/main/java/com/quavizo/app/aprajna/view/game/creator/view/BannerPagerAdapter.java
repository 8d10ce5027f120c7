/*
 * Supplies pages for the banners' pager: each page shows one video item's picture and, optionally,
 * its play count. The reported page count is effectively unbounded, and every position is reduced
 * by modulo to an item of the shared list, so swiping never reaches an end. A click on a page's
 * picture reports that page's list index to the listener set by the banner.
 */
package com.quavizo.app.aprajna.view.game.creator.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.douqugflsy.game.R;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.utils.DateUtils;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<VideoPage.VideoItem> items;
    /**
     * The item count passed by the banner, used only when choosing which index a click reports.
     */
    private int columns;

    private OnItemClickListener itemClickListener;

    private boolean showPlayCount = false;

    BannerPagerAdapter(boolean showPlayCount, List<VideoPage.VideoItem> items, int columns) {
        this.showPlayCount = showPlayCount;
        this.items = items;
        this.columns = columns;
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Folds a large pager position into a list index; for example, position 401 with 4 items
        // gives 1. The check corrects a negative remainder, which Java's % returns for negative
        // positions.
        int index = position % items.size();
        if (index < 0) {
            index += items.size();
        }
        Context context = container.getContext();
        // A new view is inflated for each page; destroyItem removes it from the container when the
        // pager drops it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.aop_item_banner, null, false);
        bindItem(itemView, items.get(index), index);
        ViewParent parent = itemView.getParent();
        if (parent != null) {
            ((ViewGroup)parent).removeView(itemView);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE makes the banner seem endless; instantiateItem maps each position onto
        // the list, so the count is unrelated to the list size.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void bindItem(View parent, VideoPage.VideoItem item, int position) {
        ImageView topBackground = parent.findViewById(R.id.top_bg);
        TextView numTV = parent.findViewById(R.id.num);
        // Cancels any earlier image request on this view before the new load starts.
        Glide.clear(topBackground);
        Glide
                .with(parent.getContext())
                .load(item.pic)
                .asBitmap()
                .centerCrop()
                .transform(new BitmapTransformation[]{new RoundedCornersTransform2(parent.getContext(), 5)})
                .placeholder(R.mipmap.img_placeholder_v_2)
                .into(topBackground);
        if (showPlayCount) {
            numTV.setVisibility(View.VISIBLE);
            numTV.setText(DateUtils.formatCount(item.play_count));
        } else {
            numTV.setVisibility(View.GONE);
        }
        // The click captures the list index, not the pager position, so listeners receive values
        // from 0 to size - 1.
        topBackground.setOnClickListener((v) -> {
            onImageClick(position, v);
        });
    }

    /**
     * Clicks are dropped while no listener is set.
     */
    private void onImageClick(int position, View view) {
        if (itemClickListener == null) {
            return;
        }
        if (columns == 2) {
            itemClickListener.onItemClick(position >= 2 ? position-2 : position);
        } else {
            itemClickListener.onItemClick(position);
        }
    }
}
