/*
 * Renders the home screen's header row: a looping carousel of three bundled pictures plus three
 * text menu entries, each of which opens another screen. The list calls createViewHolder, which
 * builds a BannerHolder that looks up its views once. It then calls the generic bindItem, which
 * casts its arguments and forwards them to the typed overload. Navigation goes through the
 * inherited fragment field, so the menu entries only act once a host fragment is set on the
 * binder.
 */
package com.quavizo.app.audit.view.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.youth.banner.Banner;
import com.quavizo.app.audit.view.community.AuditCommunityFragment;
import com.quavizo.app.audit.view.transaction.TransactionHomeFragment;
import com.quavizo.app.audit.view.transaction.TransactionNoticeNo2Fragment;
import com.quavizo.app.audit.view.transaction.TransactionSearchFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends JumpItemBinder {
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        // The casts assume the holder came from createViewHolder and the item is a
        // PlaceholderItem; any other pair throws ClassCastException. The cast types are what
        // select the typed overload below.
        bindItem((BannerHolder) holder, (TransactionHomeFragment.PlaceholderItem) data);
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return newHolder(itemView);
    }

    public BannerAdapter(Context context) {
        super(context);
    }

    public BannerHolder newHolder(View itemView) {
        return new BannerHolder(itemView);
    }

    /**
     * The bound item is never read: every bind rebuilds the same three-image list and restarts the
     * carousel, so the row looks the same whatever data it receives.
     */
    protected void bindItem(BannerHolder holder, TransactionHomeFragment.PlaceholderItem event) {
        List<BannerAdapter.BannerItem> dataList = new ArrayList<>();
        dataList.add(new BannerAdapter.BannerItem(R.mipmap.img_main_banner_1));
        dataList.add(new BannerAdapter.BannerItem(R.mipmap.img_main_banner_2));
        dataList.add(new BannerAdapter.BannerItem(R.mipmap.img_main_banner_3));
        holder.bannerView.setBannerStyle(1);
        // The library hands back the elements given to setImages, which are all BannerItem
        // objects, so the cast holds.
        holder.bannerView.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                BannerItem bannerItem = (BannerItem) path;
                imageView.setImageResource(bannerItem.imageRes);
            }
        });
        holder.bannerView.setImages(dataList);
        holder.bannerView.setBannerAnimation(com.youth.banner.Transformer.Default);
        holder.bannerView.isAutoPlay(true);
        // Each slide stays for 1500 ms before auto-play moves on.
        holder.bannerView.setDelayTime(1500);
        holder.bannerView.setIndicatorGravity(6);
        // start() comes last so the carousel is built with the loader, images and settings set
        // above.
        holder.bannerView.start();

        holder.menuOneText.setOnClickListener(view -> {
            onPage2Click(view);
        });
        holder.menuTwoText.setOnClickListener(view -> {
            onPage3Click(view);
        });
        holder.menuThreeText.setOnClickListener(view -> {
            onPage4Click(view);
        });
    }

    private void onPage2Click(View v) {
        // With no host fragment the click is ignored instead of failing.
        if (fragment != null) {
            fragment.startFragment(new TransactionNoticeNo2Fragment());
        }
    }

    private void onPage3Click(View v) {
        if (fragment != null) {
            fragment.startFragment(new TransactionSearchFragment());
        }
    }

    private void onPage4Click(View v) {
        if (fragment != null) {
            fragment.startFragment(new AuditCommunityFragment());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_layout_item_holder_main_vo;
    }

    public class BannerHolder extends BaseTransactionHolder {
        private Banner bannerView;
        private TextView menuOneText;
        private TextView menuTwoText;
        private TextView menuThreeText;

        public BannerHolder(View itemView) {
            super(itemView);

            bannerView = findView(R.id.banner);

            menuOneText = findView(R.id.tv_menu_1);
            menuTwoText = findView(R.id.tv_menu_2);
            menuThreeText = findView(R.id.tv_menu_3);
        }
    }

    /**
     * Wraps one bundled drawable resource id as a carousel entry; the image loader reads imageRes
     * to set the picture.
     */
    class BannerItem {
        int imageRes;

        public BannerItem(int imageRes) {
            this.imageRes = imageRes;
        }
    }
}
