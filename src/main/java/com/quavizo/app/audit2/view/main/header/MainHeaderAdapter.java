/*
 * Binds the home list's header row. It builds an auto-playing banner from three local images and
 * wires seven clickable entries, each opening a page through the inherited host fragment. Two of
 * the entries, the first text tab and the second layout tab, first require checkLogin to pass. The
 * navigation helpers do nothing while the host fragment is null. The header's data object is not
 * read.
 */
package com.quavizo.app.audit2.view.main.header;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.youth.banner.Banner;
import com.quavizo.app.audit.view.notice.AuditNoticeFragment;
import com.quavizo.app.audit.view.community.AuditCommunityFragment;
import com.quavizo.app.audit.sub.SubCommunityFragment;
import com.quavizo.app.audit2.data.main.Audit2MainVo;
import com.quavizo.app.audit2.view.fragment.ShareLifeFragment;
import com.quavizo.app.audit2.view.friend.FriendListFragment;
import com.quavizo.app.audit2.view.main.AboutRealNameFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;

import java.util.ArrayList;
import java.util.List;

public class MainHeaderAdapter extends LayoutItemBinder {

    public MainHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_item_main_header;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // The casts assume the item is an Audit2MainVo and the holder came from createHolder.
        HeaderViewHolder gameVh = (HeaderViewHolder) holder;
        Audit2MainVo gameVo = (Audit2MainVo) data;
        bindHeader(gameVh, gameVo);
    }

    public HeaderViewHolder createHolder(View view) {
        return new HeaderViewHolder(view);
    }

    /**
     * Holds the banner and the seven tappable views, looked up once when the row is inflated.
     */
    public class HeaderViewHolder extends ItemViewHolder {

        private Banner banner;

        private TextView tab1Text;
        private TextView tab2Text;
        private TextView tab3Text;

        private LinearLayout tab1Layout;
        private LinearLayout tab2Layout;
        private LinearLayout tab3Layout;
        private LinearLayout tab4Layout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            banner = findView(R.id.banner);
            tab1Text = findView(R.id.tv_tab_1);
            tab2Text = findView(R.id.tv_tab_2);
            tab3Text = findView(R.id.tv_tab_3);

            tab1Layout = findView(R.id.ll_main_tab_1);
            tab2Layout = findView(R.id.ll_main_tab_2);
            tab3Layout = findView(R.id.ll_main_tab_3);
            tab4Layout = findView(R.id.ll_main_tab_4);
        }
    }

    /**
     * Every bind rebuilds the banner and replaces all seven listeners, so rebinding a recycled
     * header row leaves it in the same state.
     */
    protected void bindHeader(HeaderViewHolder holder, Audit2MainVo layoutVo) {
        // 设置 Banner
        setupBanner(holder);

        // 设置标签点击事件
        holder.tab1Text.setOnClickListener(v -> {
            // Without a host fragment, isLoggedIn returns false and the page is not opened.
            if (isLoggedIn()) {
                openPage(FriendListFragment.newInstance(1));
            }
        });

        holder.tab2Text.setOnClickListener(v -> openPage(new AboutRealNameFragment()));

        holder.tab3Text.setOnClickListener(v -> openPage(new AuditCommunityFragment()));

        holder.tab1Layout.setOnClickListener(v -> openPage(new SubCommunityFragment()));

        holder.tab2Layout.setOnClickListener(v -> {
            if (isLoggedIn()) {
                openPage(new ShareLifeFragment());
            }
        });

        holder.tab3Layout.setOnClickListener(v -> openPage(new AuditNoticeFragment()));

        holder.tab4Layout.setOnClickListener(v -> openPage(new FriendListFragment()));

    }

    /**
     * Returns false when there is no host, so the login-gated entries then stay inert.
     */
    private boolean isLoggedIn() {
        if (null != fragment) {
            return fragment.checkLogin();
        }
        return false;
    }

    private void openPage(BaseFragment page) {
        if (null != fragment) {
            fragment.startFragment(page);
        }
    }

    // Banner 数据项
    class BannerItem {
        /**
         * Carries a drawable resource id; the banner passes each list element to displayImage as
         * its path.
         */
        int imageRes; // 图片资源 ID

        public BannerItem(int imageRes) {
            this.imageRes = imageRes;
        }
    }




    /**
     * Builds the banner's image list and loader each time, then configures and starts it.
     */
    private void setupBanner(HeaderViewHolder holder) {
        // 创建 Banner 数据列表
        List<Object> bannerList = new ArrayList<>();
        // The images show in the order they are added here.
        bannerList.add(new BannerItem(R.mipmap.audit2_img_banner_1));
        bannerList.add(new BannerItem(R.mipmap.audit2_img_banner_2));
        bannerList.add(new BannerItem(R.mipmap.audit2_img_banner_3));

        // 设置 Banner 样式、加载器等
        holder.banner.setBannerStyle(1);
        // The loader casts path straight to BannerItem, so bannerList must hold only BannerItem
        // objects.
        holder.banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // 直接使用 setImageResource 加载本地图片
                BannerItem bannerItem = (BannerItem) path;
                // Sets the local resource directly, with no network or cache loader involved.
                imageView.setImageResource(bannerItem.imageRes);
            }
        });

        // 设置图片数据
        holder.banner.setImages(bannerList);

        // 设置 Banner 效果（例如翻页动画）
        holder.banner.setBannerAnimation(com.youth.banner.Transformer.Default);

        // 设置是否自动轮播
        holder.banner.isAutoPlay(true);

        // 设置轮播时间间隔
        holder.banner.setDelayTime(1500);

        // 设置指示器位置
        holder.banner.setIndicatorGravity(6);

        // 启动 Banner
        holder.banner.start();
    }

}
