/*
 * Shows a short text tip in a wrap-content popup beside an anchor view. Where the anchor sits on
 * screen decides both the background and the placement: above the anchor or dropped down below it.
 * The view is inflated and wired once in the constructor, and show can be called repeatedly with
 * new text.
 */
package com.quavizo.app.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.core.util.ScreenUtils;

public class FloatTipPopup extends PopupWindow {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 自定义布局
     */
    private View contentView;

    /**
     * 背景容器
     */
    private FrameLayout backgroundContainer;
    /**
     * 内容文本
     */
    private TextView contentText;

    /**
     * Reused buffer for the anchor's on-screen x and y.
     */
    int[] location = new int[2];

    public FloatTipPopup(Context context) {
        this.context = context;
        this.initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_pop_float, null);
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置点击外部可关闭
        this.setOutsideTouchable(true);
        this.update();

        // 透明背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        backgroundContainer = contentView.findViewById(R.id.fl_container);

        contentText = contentView.findViewById(com.library.R.id.tv_content);

    }

    public void show(View anchor,String content) {
        contentText.setText(content);

        anchor.getLocationOnScreen(location);

        // Measures with no size limit so the popup height is known before placing it above the
        // anchor.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View
                .MeasureSpec.UNSPECIFIED);

        float scale = ScreenUtils.getDensity(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // Anchors whose top is more than 100 below mid-screen get the tip above them; e.g. with a
        // screen height of 2000 the cutoff is y 1100.
        if (location[1] > screenHeight / 2 + 100) {
            backgroundContainer.setBackgroundResource(R.drawable.img_bg_suspension_2);
            // The popup's top is placed one measured popup height above the anchor's top edge, at
            // the anchor's x.
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - contentView
                    .getMeasuredHeight() - (int) (scale * 0.0f));
        } else {
            backgroundContainer.setBackgroundResource(R.drawable.img_bg_suspension);
            // Otherwise the tip drops down directly below the anchor with no offset.
            showAsDropDown(anchor, 0, 0);
        }
    }
}
