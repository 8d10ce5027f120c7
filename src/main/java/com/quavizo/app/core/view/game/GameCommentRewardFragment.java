/*
 * Builds a static promotional page entirely in code, with no layout resource. A vertical
 * LinearLayout stacks a full-width banner image above a purple FrameLayout that holds a gift image
 * anchored to its bottom centre. initView only adds the title, and the page has no event key.
 */
package com.quavizo.app.core.view.game;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.douqugflsy.game.R;
import com.quavizo.app.core.view.FrameContainerFragment;

public class GameCommentRewardFragment extends FrameContainerFragment {
    @Override
    protected View createContentView() {
        LinearLayout linearLayout = new LinearLayout(_mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView imgTopBg = new ImageView(_mActivity);
        // adjustViewBounds with a WRAP_CONTENT height lets the banner scale to full width while
        // keeping its aspect ratio.
        imgTopBg.setAdjustViewBounds(true);
        imgTopBg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imgTopBg.setImageResource(R.mipmap.img_game_comment_reward);

        FrameLayout frameLayout = new FrameLayout(_mActivity);
        frameLayout.setBackgroundColor(Color.parseColor("#660E88"));
        ImageView imgGift = new ImageView(_mActivity);
        imgGift.setImageResource(R.mipmap.ic_game_comment_reward);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The margins are given in dp and multiplied by density, then truncated to int. At density
        // 3.0 that gives 264 px above the gift and 42 px below it. The top margin is what makes
        // the purple band taller than the gift.
        layoutParams.topMargin = (int) (88 * density);
        layoutParams.bottomMargin = (int) (14 * density);
        frameLayout.addView(imgGift, layoutParams);

        linearLayout.addView(imgTopBg);
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }

    @Override
    public Object getEventKey() {
        // A null key means this page supplies no event key to the base class.
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("点评送好礼");
    }
}
