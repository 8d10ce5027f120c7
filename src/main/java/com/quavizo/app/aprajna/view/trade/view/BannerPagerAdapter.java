/*
 * Supplies pages for the banner pager. It reports an effectively endless page count, maps each
 * position back to a banner by modulo, inflates a fresh page view each time and loads the banner
 * picture with Glide. Taps on a picture reach the listener set through setOnItemClickListener,
 * together with the banner index.
 */
package com.quavizo.app.aprajna.view.trade.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.douqugflsy.game.R;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.glide.RoundedCornersTransform2;

import java.util.List;

public class BannerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private boolean showName = false;
    private List<MainPageData.BannerData> banners;

    /**
     * Banner count given by the creating view. handleClick uses it to choose its index mapping.
     */
    private int count;//保存轮播数量

    BannerPagerAdapter(boolean showName, List<MainPageData.BannerData> banners, int count) {
        this.showName = showName;
        this.banners = banners;
        this.count = count;

    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages lets the pager keep scrolling forward without reaching an end.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // With 3 banners, position 302 maps to banner 2. The negative check keeps the index in
        // range for a negative position.
        int rPosition = position % banners.size();

        if (rPosition < 0) {
            rPosition += banners.size();
        }

        // A new view is inflated for every page with no reuse. It is added to the container here
        // and removed in destroyItem.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.aop_item_banner, null, false);

        bindBanner(view, banners.get(rPosition), rPosition);

        ViewParent viewParent = view.getParent();
        if (viewParent != null) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void bindBanner(View view, MainPageData.BannerData bannerVo, final int position) {
        ImageView topBgView = view.findViewById(R.id.top_bg);
        TextView numText = view.findViewById(R.id.num);

        // Clearing first cancels any earlier Glide request aimed at this image view.
        Glide.clear(topBgView);
        Glide.with(view.getContext())
                .load(bannerVo.pic)
                .asBitmap()
                .centerCrop()
                .transform(new BitmapTransformation[]{new RoundedCornersTransform2(view.getContext(),5)})
                .placeholder(R.mipmap.img_placeholder_v_2)
                .into(topBgView);


        numText.setVisibility(View.GONE);

        /**
         * banner点击事件
         */
        topBgView.setOnClickListener(v -> {
            handleClick(position, v);
        });

    }

    private void handleClick(int position, View v) {
        if (listener == null) {
            return;
        }
        // With a count of 2, positions of 2 and above are shifted down by 2, so 3 becomes 1. Any
        // other count passes the position through unchanged.
        if (count == 2) {
            if (position >= 2) {
                position = position - 2;
            }
            listener.onItemClick(position);
        } else {
            listener.onItemClick(position);
        }
    }

    private OnPageItemClickListener listener;

    void setOnItemClickListener(OnPageItemClickListener listener) {
        this.listener = listener;
    }

    interface OnPageItemClickListener {
        void onItemClick(int postion);
    }
}
