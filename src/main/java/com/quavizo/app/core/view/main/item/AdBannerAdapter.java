/*
 * Shows one tappable banner image in a list row. The holder looks up its views once. Each bind
 * loads the item's picture into the image with a placeholder. Tapping the image passes that same
 * AppJumpInfoBean to the jump handling inherited from JumpItemBinder.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.glide.ImageLoader;

public class AdBannerAdapter extends JumpItemBinder {
    public AdBannerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        // The casts are unchecked, so the list must send only AppJumpInfoBean items and holders
        // made by createViewHolder here, or a ClassCastException is thrown.
        bindBanner((AdBannerViewHolder) holder, (AppJumpInfoBean) o);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_ad_banner;
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public AdBannerViewHolder createHolder(View view) {
        return new AdBannerViewHolder(view);
    }

    public class AdBannerViewHolder extends ItemViewHolder {
        private LinearLayout newsBannerLayout;
        private View divider;
        private ImageView bannerImage;

        public AdBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            newsBannerLayout=findView(R.id.ll_news_banner);
            divider=findView(R.id.view_line);
            bannerImage=findView(R.id.iv_news_banner);
        }
    }

    protected void bindBanner(AdBannerViewHolder holder, AppJumpInfoBean data) {
        ImageLoader.loadBannerImage(context, data.getPic(), holder.bannerImage, R.mipmap.img_placeholder_v_3);
        // The listener is replaced on every bind, so a recycled holder jumps with the item it
        // shows now and not with an earlier one.
        holder.bannerImage.setOnClickListener(v -> {
            onBannerClick(data, v);
        });
    }

    private void onBannerClick(AppJumpInfoBean data, View v) {
        jump(data);
    }
}
