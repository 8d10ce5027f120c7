/*
 * Binds a home-page section made of an image carousel and a single tappable icon.
 * bindNavigationData feeds the section's additional data to a Banner whose image loader sizes and
 * loads each slide. Slide taps and the icon tap both go to the inherited jump with the bean's page
 * type and param. The carousel is hidden when there is no additional data, and the icon is bound
 * from the first element of the section's data.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.view.main.home.holder.NavigationDateBeanHolder;
import com.quavizo.app.glide.RoundedCornersTransform2;

import java.util.List;

public class NavigationBannerAdapter extends JumpItemBinder {
    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        // Both casts are unchecked, so this binder must only receive NavigationDateBeanHolder
        // items.
        bindNavigationData((NavigationHolder) viewHolder, (NavigationDateBeanHolder) item);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return newHolder(view);
    }

    public NavigationBannerAdapter(Context context) {
        super(context);
    }

    public NavigationHolder newHolder(View view) {
        return new NavigationHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_home_page_narrow_pic_navication_holder;
    }


    protected void bindNavigationData(NavigationHolder holder, NavigationDateBeanHolder date) {
        List<MainHomePageDataVo.ImageDataBean> data = date.getDateBean().getData();
        List<MainHomePageDataVo.AdditoionalDataBean> banner_data = date.getDateBean().getAdditional_data();
        // A null or empty list hides the banner; all the setup below runs only when there is at
        // least one slide.
        if (banner_data!=null&&banner_data.size()>0){
            holder.banner.setVisibility(View.VISIBLE);
            holder.banner.setBannerStyle(1);
            // Each slide path is an element of getAdditional_data passed through setImages, so it
            // is cast back to a bean here. Slides are the screen width minus 150 dp wide and 100
            // dp high, e.g. 630 x 300 px for a 1080 px screen at density 3.
            holder.banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    MainHomePageDataVo.AdditoionalDataBean bean=(MainHomePageDataVo.AdditoionalDataBean) path;
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth((Context) NavigationBannerAdapter.this.context)-ScreenUtils.dp2px(NavigationBannerAdapter.this.context,150), ScreenUtils.dp2px(NavigationBannerAdapter.this.context,100)));
                    Glide.with(NavigationBannerAdapter.this.context)
                            .load(bean.getIcon())
                            .asBitmap()
                            .placeholder(R.mipmap.img_placeholder_v_2)
                            .transform(new RoundedCornersTransform2(NavigationBannerAdapter.this.context, 10))
                            .into(imageView);
                }
            });
            holder.banner.setImages(date.getDateBean().getAdditional_data());
            holder.banner.setBannerAnimation(Transformer.Default);
            // Auto-play, with a 5000 ms interval, is turned on only for two or more slides; a
            // single slide stays still.
            if (date.getDateBean().getAdditional_data().size()>1){
                holder.banner.setDelayTime(5000);
                holder.banner.isAutoPlay(true);
            }else {
                holder.banner.isAutoPlay(false);
            }
            holder.banner.setBannerStyle(1);
            holder.banner.setIndicatorGravity(7);
            holder.banner.setOnBannerListener((position) -> {
                // The tapped position indexes the same list given to setImages, and a null element
                // is skipped.
                MainHomePageDataVo.AdditoionalDataBean dataBean=banner_data.get(position);
                if (dataBean!=null){
                        jump(new AppBaseJumpInfoBean(dataBean.getPage_type(),dataBean.getParam()));
                }
            });
            // start is called last, after the loader, images, timing and listener are set.
            holder.banner.start();
        }else {
            holder.banner.setVisibility(View.GONE);
        }
        // Only the first data element is used, and only when it is non-null; otherwise the icon
        // and its click listener are left as they were.
        if (data.size()>0&&data.get(0)!=null){
            MainHomePageDataVo.ImageDataBean imageDataBean=data.get(0);
            com.quavizo.app.glide.ImageLoader.loadImage(context,imageDataBean.getIcon(),holder.rankIcon);
            holder.rankIcon.setOnClickListener(v->
                    onImageClick(imageDataBean,v)
            );
        }
    }

    private void onImageClick(MainHomePageDataVo.ImageDataBean item, View v) {
        jump(new AppBaseJumpInfoBean(item.getPage_type(),item.getParam()));
    }

    public class NavigationHolder extends ItemViewHolder {
        private Banner banner;
        private ImageView rankIcon;

        public NavigationHolder(View itemView) {
            super(itemView);
            banner = (Banner) findView(R.id.banner);
            rankIcon= findView(R.id.iv_rank);
        }
    }

}
