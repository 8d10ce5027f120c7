/*
 * Binds a home-feed row that shows the feed's images as a banner that can scroll by itself.
 * JumpItemBinder calls bindItem, which casts the row model and passes it to bindCarousel. That
 * method sizes the banner, gives it a Glide-based image loader, decides whether it autoplays and
 * then starts it. A tap on a slide goes through onBannerClick to the inherited jump, which gets
 * the tapped image's page type and parameter.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.view.main.home.vo.HomeCarouselVo;
import com.quavizo.app.glide.RoundedCornersTransform2;

import java.util.List;

public class CarouselHolderAdapter extends JumpItemBinder {
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // Both casts assume this binder is registered for HomeCarouselVo rows and that the holder
        // came from createViewHolder. Any other pairing throws ClassCastException.
        bindCarousel((CarouselViewHolder) holder, (HomeCarouselVo) item);
    }

    public CarouselHolderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_photo_carousel_holder;
    }

    @Override
    public CarouselViewHolder createViewHolder(View itemView) {
        return new CarouselViewHolder(itemView);
    }

    protected void bindCarousel(CarouselViewHolder holder, final HomeCarouselVo dateBeanHolder) {
        final List<MainHomePageDataVo.ImageDataBean> dataList = dateBeanHolder.getDateBean().getData();
        // A null or empty image list takes the else branch. That branch hides the banner and never
        // starts it.
        if (dataList != null && dataList.size() > 0) {
            holder.banner.setVisibility(View.VISIBLE);

            // Width is the screen width less 30dp, and height keeps a 421:176 ratio using integer
            // division. On a 1080px screen at density 3, width is 1080 - 90 = 990 and height is
            // 990 * 176 / 421 = 413.
            int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 30);
            int height = width * 176 / 421;
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            holder.banner.setLayoutParams(params);
            holder.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object objectDataBean, ImageView imageView) {
                    MainHomePageDataVo.ImageDataBean imageDataBean = (MainHomePageDataVo.ImageDataBean) objectDataBean;
                    // Each slide reuses the banner's own width and height, so every picture fills
                    // the whole banner area.
                    imageView.setLayoutParams(params);
                    com.bumptech.glide.Glide.with(CarouselHolderAdapter.this.context)
                            .load(imageDataBean.getPic())
                            .asBitmap()
                            .placeholder(R.mipmap.img_placeholder_v_2)
                            .transform(new RoundedCornersTransform2(CarouselHolderAdapter.this.context
                                    , 10))
                            .into(imageView);
                }
            });
            holder.banner.setImages(dataList);
            holder.banner.setBannerAnimation(Transformer.Default);

            List<MainHomePageDataVo.AdditoionalDataBean> additional_data = dateBeanHolder.getDateBean().getAdditional_data();
            // Autoplay, one slide every 5000 ms, depends on the additional-data list having more
            // than one entry, not on how many images there are.
            if (additional_data.size() > 1) {
                holder.banner.setDelayTime(5000);
                holder.banner.isAutoPlay(true);
            }else{
                holder.banner.isAutoPlay(false);
            }

            holder.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            holder.banner.setIndicatorGravity(BannerConfig.RIGHT);
            // The lambda captures this bind's list, so the position the banner reports indexes the
            // same images that were handed to setImages.
            holder.banner.setOnBannerListener(position -> {
                onBannerClick(dataList, position);
            });
            // start is called only after the images, loader, style, autoplay and listener are all
            // set on the banner.
            holder.banner.start();
        } else {
            holder.banner.setVisibility(View.GONE);
        }
    }

    private void onBannerClick(List<MainHomePageDataVo.ImageDataBean> dataList, int position) {
        MainHomePageDataVo.ImageDataBean imageDataBean = dataList.get(position);
        // A null entry at the tapped position is skipped, so nothing is opened for it.
        if (imageDataBean != null) {
            jump(new AppBaseJumpInfoBean(imageDataBean.getPage_type(), imageDataBean.getParam()));
        }
    }

    public class CarouselViewHolder extends ItemViewHolder {
        private Banner banner = findView(R.id.banner);

        public CarouselViewHolder(View itemView) {
            super(itemView);
        }
    }
}
