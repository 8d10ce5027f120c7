/*
 * Binds one list row that shows a pushed image with a tag and a title. Glide loads the picture at
 * its original size, and when the bitmap arrives the image view is resized so the picture fills
 * the screen width and keeps its aspect ratio. The tag gets its text color and a thin rounded
 * border from a color string in the data. A click passes the item's page type and parameter to the
 * inherited jumpWithParam.
 */
package com.quavizo.app.audit.view.mainpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;

public class FigurePushItemProvider extends AuditBaseAdapter {
    /**
     * Computed once per provider, after the superclass constructor has run, and used below to turn
     * dp values into pixels.
     */
    private float density = ScreenUtils.getDensity(context);

    public FigurePushItemProvider(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_audit_game_figure_push;
    }

    public FigurePushHolder createHolder(View view) {
        return new FigurePushHolder(view);
    }

    @Override
    public ItemViewHolder createItemHolder(View view) {
        return createHolder(view);
    }


    @Override
    protected void bindData(RecyclerView.ViewHolder viewHolder, Object data) {
        // The casts assume the holder came from createItemHolder and the data is an
        // AuditGameFigurePushVo; any other type throws ClassCastException.
        bindItem((FigurePushHolder) viewHolder, (AuditGameFigurePushVo) data);
    }

    protected void bindItem(FigurePushHolder holder, AuditGameFigurePushVo vo) {
        // The image is loaded as a Bitmap into a target bound to the view, with a custom callback,
        // so that its real size is known before the view is sized.
        Glide.with(context).load(vo.getPic()).asBitmap().centerCrop().placeholder(R.mipmap.img_placeholder_v_1).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new BitmapImageViewTarget(holder.gameIconView) {
            // This override does not call the superclass, so the bitmap is set on the view by hand
            // at the end of the method.
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxWidth = ScreenUtils.getScreenWidth(context);

                // Height scales with the bitmap's aspect ratio using integer math, e.g. screen
                // width 1080 and a 600x400 bitmap give 1080 * 400 / 600 = 720 px.
                int newHeight = maxWidth * height / width;

                // LinearLayout params are used, so the image view is expected to sit directly in a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newHeight);
                holder.gameIconView.setLayoutParams(layoutParams);
                holder.gameIconView.setImageBitmap(bitmap);
            }
        });
        holder.tagText.setText(vo.getTitle2());
        holder.titleText.setText(vo.getTitle());

        //边框
        try {
            // A null or malformed color string makes parseColor throw; the catch then leaves the
            // tag's color and background as they were, which on a recycled row means the previous
            // item's style.
            int color = Color.parseColor(vo.getTitle2_color());
            //边框
            GradientDrawable gdt_tag = new GradientDrawable();
            // Radius 4 dp and stroke 0.8 dp, truncated to whole pixels; at density 3 that is 12 px
            // and 2 px (2.4 truncated).
            gdt_tag.setCornerRadius(4 * density);
            gdt_tag.setStroke((int) (0.8 * density), color);
            holder.tagText.setTextColor(color);
            holder.tagText.setBackground(gdt_tag);
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.layoutRoot.setOnClickListener(v -> onItemClick(vo, v));
    }

    private void onItemClick(AuditGameFigurePushVo vo, View v) {
        // The page type and parameter come straight from the item and are handed to the inherited
        // navigation helper.
        jumpWithParam(vo.getPage_type(), vo.getParam());
    }

    public class FigurePushHolder extends ItemViewHolder {
        private LinearLayout layoutRoot;
        private AppCompatImageView gameIconView;//推送图片
        private TextView tagText;//标签
        private TextView titleText;//游戏名称

        public FigurePushHolder(View view) {
            super(view);
            layoutRoot = findView(R.id.ll_game_figure_push);
            gameIconView = findView(R.id.iv_figure_push);
            tagText = findView(R.id.tv_id_tag);
            titleText = findView(R.id.tv_game_title);
        }
    }
}
