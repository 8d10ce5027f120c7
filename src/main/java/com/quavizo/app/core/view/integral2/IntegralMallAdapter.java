/*
 * Binds one mall product per grid cell. It first sizes the image container to a height taken from
 * the screen width split across the assumed columns, minus the row's horizontal padding. It then
 * sets the product name and the price followed by the points suffix. Last, it loads the product
 * picture through ImageLoader, with a placeholder. The base binder creates rows through
 * getLayoutRes and newViewHolder, and the holder caches the five views that bindItem uses.
 */
package com.quavizo.app.core.view.integral2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.community.integral.IntegralMallListVo;
import com.quavizo.app.glide.ImageLoader;

/**
 * @description 积分商城 item
 */

public class IntegralMallAdapter extends LayoutItemBinder<IntegralMallListVo.ProductsListVo, IntegralMallAdapter.IntegralMallViewHolder> {

    /**
     * This is the assumed number of columns for the image height. It is a fixed value and is not
     * read from the layout manager.
     */
    private int spanCount2 = 2;

    public IntegralMallAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_integral_mall;
    }

    @Override
    public IntegralMallViewHolder newViewHolder(View rootView) {
        return new IntegralMallViewHolder(rootView);
    }

    public class IntegralMallViewHolder extends ItemViewHolder {

        private LinearLayout rootView;
        private FrameLayout imageContainer;
        private ImageView goodImage;
        private TextView titleText;
        private TextView integralText;

        public IntegralMallViewHolder(View rootView) {
            super(rootView);
            this.rootView = findView(R.id.ll_rootview);
            imageContainer = findView(R.id.fl_container_image);
            goodImage = findView(R.id.iv_good_image);
            titleText = findView(R.id.tv_good_title);
            integralText = findView(R.id.tv_good_integral);
        }
    }

    @Override
    protected void bindItem(@NonNull IntegralMallViewHolder holder, @NonNull IntegralMallListVo.ProductsListVo productsListVo) {
        // Integer division, worked through: a 1080-pixel screen over 2 columns gives 540. Left and
        // right padding of 10 each then leaves an image height of 520.
        int itemHeight = ScreenUtils.getScreenWidth(context) / spanCount2 - (holder.rootView.getPaddingLeft() + holder.rootView.getPaddingRight());
        // These LinearLayout params assume the image container sits inside a LinearLayout. The
        // width fills the parent, and only the height comes from the screen calculation.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        holder.imageContainer.setLayoutParams(params);

        // The image is set visible on every bind, so a recycled holder always shows its picture
        // slot.
        holder.goodImage.setVisibility(View.VISIBLE);

        holder.titleText.setText(productsListVo.getProduct_name());
        // The price is joined directly to the points suffix, with no space and no number
        // formatting.
        holder.integralText.setText(productsListVo.getPrice() + "积分");

        String webUrl = productsListVo.getProduct_pic();

        ImageLoader.loadImage(context, webUrl, holder.goodImage, R.mipmap.ic_placeholder_2);

    }

}
