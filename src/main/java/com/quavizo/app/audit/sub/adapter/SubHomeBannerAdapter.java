/*
 * Binds a SubHomeBannerVo into a single auto-playing image carousel. bindItem configures the
 * holder's Banner and hands it the item's data list. A custom loader turns each list entry back
 * into a SubHomeData.DataBean and loads its pic with a placeholder. Every bind sets up the banner
 * again and restarts it.
 */
package com.quavizo.app.audit.sub.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.youth.banner.Banner;
import com.quavizo.app.audit.sub.modle.SubHomeBannerVo;
import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.glide.ImageLoader;

public class SubHomeBannerAdapter extends JumpItemBinder<SubHomeBannerVo, ItemViewHolder> {
    public SubHomeBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_sub_item_sub_home_banner;
    }

    @Override
    public BannerViewHolder createViewHolder(View holderView) {
        return new BannerViewHolder(holderView);
    }

    @Override
    protected void bindItem(ItemViewHolder baseHolder, final SubHomeBannerVo data) {
        BannerViewHolder holder = (BannerViewHolder) baseHolder;
        //配置并启动轮播
        holder.banner.setBannerStyle(1);
        holder.banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                try {
                    // Each object passed through setImages is expected to be a
                    // SubHomeData.DataBean. Any exception here, including a failed cast, is
                    // printed and skips loading that slide.
                    SubHomeData.DataBean advert = (SubHomeData.DataBean) path;

                    // Loads with the adapter's own context instead of the context parameter.
                    ImageLoader.loadImage(SubHomeBannerAdapter.this.context, advert.getPic(), imageView, R.mipmap.img_placeholder_v_2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.banner.setImages(data.getData());
        holder.banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        holder.banner.isAutoPlay(true);
        // With auto-play on, slides change every 1500 ms.
        holder.banner.setDelayTime(1500);
        holder.banner.setIndicatorGravity(6);
        // start() comes last so the banner is built with the images and settings assigned above.
        holder.banner.start();
    }


    public class BannerViewHolder extends ItemViewHolder {

        private Banner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = findView(R.id.banner);
        }

    }

}
