/*
 * Shows the discount strategy page as one image, scaled to the full screen width with its aspect
 * ratio kept. A transparent strip along the bottom of the frame closes the page when tapped. The
 * title is set in `initView` and also returned by `getTitle`.
 */
package com.quavizo.app.core.view.strategy;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.douqugflsy.game.R;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.view.FrameContainerFragment;

/**
 * @function 省钱攻略界面
 */
public class DiscountStrategyFragment extends FrameContainerFragment {

    @Override
    protected View createContentView() {
        FrameLayout rootLayout = new FrameLayout(_mActivity);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ImageView crazyHotView = new ImageView(_mActivity);
        Drawable drawable = _mActivity.getResources().getDrawable(R.mipmap.img_discount_strategy);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int screenWidth = ScreenUtils.getScreenWidth(_mActivity);
        // Multiplies before dividing so integer division loses less. For example, a 750×1500
        // drawable on a 1080px-wide screen gives 1080 × 1500 / 750 = 2160.
        int viewHeight = screenWidth * intrinsicHeight / intrinsicWidth;
        crazyHotView.setLayoutParams(new FrameLayout.LayoutParams(
                screenWidth, viewHeight));
        crazyHotView.setImageResource(R.mipmap.img_discount_strategy);
        rootLayout.addView(crazyHotView);

        // transparent click area over the bottom of the image, closes the page
        View backView = new View(_mActivity);
        // 72dp high across the full width, converted to pixels with the inherited density.
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (72 * density));
        // Anchored to the bottom of the full-size root frame. It lines up with the image's bottom
        // only when the scaled image is as tall as the frame.
        backParams.gravity = Gravity.BOTTOM;
        backView.setLayoutParams(backParams);
        backView.setOnClickListener(this::onBackClick);
        rootLayout.addView(backView);
        return rootLayout;
    }

    private void onBackClick(View view) {
        // Leaves this page through `pop()`.
        pop();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("省钱攻略");
    }

    public Object getToolbarConfig() {
        return null;
    }

    @Override
    protected String getTitle() {
        return "省钱攻略";
    }
}
