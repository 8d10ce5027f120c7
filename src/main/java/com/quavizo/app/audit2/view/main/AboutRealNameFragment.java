/*
 * Builds a screen-filling FrameLayout that holds one static image. The image is as wide as the
 * screen, and its height is scaled so the picture keeps its own aspect ratio.
 */
package com.quavizo.app.audit2.view.main;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.douqugflsy.game.R;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.view.FrameContainerFragment;

/**
 * 实名认证须知
 */
public class AboutRealNameFragment extends FrameContainerFragment {
    @Override
    protected View createContentView() {
        FrameLayout frameLayout = new FrameLayout(_mActivity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(_mActivity);
        imageView.setAdjustViewBounds(true);

        Drawable drawable = _mActivity.getResources().getDrawable(R.mipmap.audit_img_about_real_name);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int screenWidth = ScreenUtils.getScreenWidth(_mActivity);
        // Multiplying before dividing keeps integer precision. For example, a 750×1500 image on a
        // 1080 px screen gives 1080 × 1500 / 750 = 2160 px.
        int drawHeight = screenWidth * height / width;

        // Setting the size explicitly makes the image span the full screen width, even when its
        // intrinsic width is smaller.
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(screenWidth, drawHeight);
        imageView.setLayoutParams(layoutParams1);

        imageView.setImageResource(R.mipmap.audit_img_about_real_name);
        frameLayout.addView(imageView);
        return frameLayout;
    }

    @Override
    public Object getEventKey() {
        return null;
    }
}
