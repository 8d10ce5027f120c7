/*
 * Binds one InformationVo article per row. The picture is loaded with Glide as a rounded,
 * centre-cropped bitmap, then the image view's height is set from the bitmap's aspect ratio, and
 * the title is set as text. Tapping either the picture or the title opens the article URL in
 * BrowserActivity through the adapter's fragment.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.glide.RoundedCornersTransform2;

public class InformationAdapter extends AuditBaseAdapter<InformationVo, InformationAdapter.InformationViewHolder> {

    public InformationAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(@NonNull final InformationViewHolder holder, @NonNull final InformationVo item) {
        // The listeners are set on every bind, so a reused holder always opens the item it
        // currently shows.
        holder.image.setOnClickListener(v -> onImageClick(item, v));
        holder.title.setOnClickListener(v -> onTextClick(item, v));

        // SIZE_ORIGINAL requests the full source size, so the bitmap's width and height give the
        // real aspect ratio used below.
        Glide.with(context)
                .load(item.getPic())
                .asBitmap()
                .centerCrop()
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransform2(context, 5)})
                .placeholder(R.mipmap.img_placeholder_v_2)
                .override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(holder.image) {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        // 按图片宽高比计算显示高度
                        float max = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 14f) * 2;
                        // The display width is the screen width minus 14 dp on each side, and the
                        // height is that width divided by the bitmap's width/height ratio. For
                        // example, a 1080 px screen at density 3 gives 996 px, and an 800 × 600
                        // bitmap gives 996 / 1.333 = 747 px. That value is stored in newWidth but
                        // set as the height.
                        float scale = resource.getWidth() * 1.0f / (resource.getHeight() * 1f);
                        int newWidth = (int) (max / scale);
                        // The cast needs the image's parent to be a LinearLayout; any other parent
                        // throws ClassCastException.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
                        params.height = newWidth;
                        holder.image.setLayoutParams(params);
                        // The height changes before the superclass sets the bitmap, so the image
                        // first appears at its new size.
                        super.onResourceReady(resource, glideAnimation);
                    }
                });

        holder.title.setText(item.getTitle());
    }

    @NonNull
    @Override
    public InformationViewHolder createViewHolder(View itemView) {
        return new InformationViewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_information;
    }

    private void onImageClick(InformationVo item, View view) {
        openArticle(item);
    }

    private void onTextClick(InformationVo item, View view) {
        openArticle(item);
    }

    private void openArticle(InformationVo item) {
        // Without a fragment, taps on the picture or title do nothing.
        if (fragment != null) {
            BrowserActivity.open(fragment.getActivity(), item.getUrl());
        }
    }

    public class InformationViewHolder extends ItemViewHolder {

        private ImageView image;
        private TextView title;

        public InformationViewHolder(View itemView) {
            super(itemView);
            this.image = findView(R.id.iv_image);
            this.title = findView(com.library.R.id.tv_title);
        }
    }
}
