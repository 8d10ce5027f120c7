/*
 * Shows one full-width image carousel at the top of the audit main page. bindData first sizes the
 * carousel from the screen width. It then copies each AuditBannerVo into a BannerVo for the
 * BannerView and hands the view a provider that builds one Glide-loaded ImageView per entry. A tap
 * on a slide goes back through openBannerJump to the same source list by position. When the holder
 * is attached to a staggered grid, the item is stretched across every column.
 */
package com.quavizo.app.audit.view.mainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerListVo;
import com.quavizo.app.audit.data.model.mainpage.banner.AuditBannerVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends AuditBaseAdapter<AuditBannerListVo, BannerAdapter.BannerHolder> {

    /**
     * Width-to-height ratio of the carousel; bindData divides the screen width by it.
     */
    private float bannerRatio = 2.3f;

    public BannerAdapter(Context context) {
        super(context);
    }

    @Override
    public BannerHolder createHolder(View view) {
        return new BannerHolder(view);
    }

    @Override
    protected void bindData(BannerHolder holder, AuditBannerListVo data) {
        // Example: a 1080 px wide screen gives 1080 / 2.3 = 469.56, truncated to a height of 469
        // px.
        int height = (int) (ScreenUtils.getScreenWidth(mContext) / bannerRatio);
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // The height is applied before the empty check below, so the row keeps its size even when
        // there are no banners.
        holder.banner.setLayoutParams(mParams);
        if (data.getData() == null || data.getData().isEmpty()) return;

        // Builds BannerVo copies of six fields per entry, in source order, so list index i still
        // matches data.getData().get(i) when a click comes back.
        List<BannerVo> newBannerList = new ArrayList<>();
        for (AuditBannerVo vo : data.getData()) {
            BannerVo newBannerVo = new BannerVo();
            newBannerVo.setGame_type(vo.getGame_type());
            newBannerVo.setJump_target(vo.getJump_target());
            newBannerVo.setType(vo.getType());
            newBannerVo.setPic(vo.getPic());
            newBannerVo.setPage_type(vo.getPage_type());
            newBannerVo.setParam(vo.getParam());
            newBannerList.add(newBannerVo);
        }
        // The provider is asked for its views later by BannerView. It reads data.getData() again
        // at that point rather than newBannerList.
        holder.banner.setIntervalSeconds(5).setImageSource(new BannerView.ImageProvider() {
                    @Override
                    public List<ImageView> getImages() {
                        List<ImageView> imageViewList = new ArrayList<>();
                        if(null == data.getData()){
                            return imageViewList;
                        }
                        for (int i = 0; i < data.getData().size(); i++) {
                            AuditBannerVo bannerVo = data.getData().get(i);
                            ImageView imageView = new ImageView(mContext);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            );
                            imageView.setLayoutParams(layoutParams);
                            imageViewList.add(imageView);
                            // Loads each picture as a bitmap with a placeholder and center-crop,
                            // so images of any aspect fill the carousel slot.
                            Glide.with(mContext).load(bannerVo.getPic()).asBitmap().placeholder(R.mipmap.img_placeholder_v_2).centerCrop().into(imageView);
                        }
                        return imageViewList;
                    }
                })
                .setBanners(newBannerList);

        // The position passed in is used as an index into the source list, which relies on the
        // slide order matching the list order.
        holder.banner.setOnBannerItemClickListener(position -> {
            openBannerJump(data, position);
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.common_audit_banner_view;
    }

    @Override
    public void onViewAttachedToWindow(BannerHolder holder) {
        super.onViewAttachedToWindow(holder);
        // RecyclerView.LayoutParams is the base type; only when the parent uses a
        // StaggeredGridLayoutManager does the subclass check pass.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // let the banner span every column of the staggered grid
            p.setFullSpan(true);
        }
    }

    /**
     * Looks up the tapped entry and hands its jump info to jumpTo. A null entry is skipped. Any
     * exception, such as an index beyond the list or a null list, is printed and the tap does
     * nothing.
     */
    private void openBannerJump(AuditBannerListVo data, int position) {
        try {
            AuditBannerVo vo = data.getData().get(position);
            if(null != vo){
                jumpTo(vo.getJumpInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the BannerView found by id in the inflated common_audit_banner_view layout.
     */
    static class BannerHolder extends ItemViewHolder {

        private BannerView banner;

        BannerHolder(View itemView) {
            super(itemView);
            banner = findView(R.id.banner);
        }
    }
}
