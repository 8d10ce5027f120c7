/*
 * Binds a list of PicData entries into a RecyclerView, one image per item, and reports item taps
 * by adapter position to an optional ItemClickListener. Binding starts an asynchronous Glide load
 * of each item's pic string. When the bitmap arrives, the callback sets the image to half the
 * screen width minus 24 dp, keeps the bitmap's aspect ratio, and shows a copy scaled to exactly
 * that size. The list is held by reference, so the adapter must be notified after the caller
 * changes it.
 */
package com.quavizo.app.aprajna.view.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.App;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.core.util.ScreenUtils;

import java.util.List;

public class ClickablePicAdapter extends RecyclerView.Adapter {
    private List<PicData> pics;
    private ItemClickListener listener;
    private Activity activity;

    public ClickablePicAdapter(Activity activity,List<PicData> pics, ItemClickListener listener) {
        this.pics = pics;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aop_item_img, parent, false);
        // The inflated root gets full-width, wrap-content LinearLayout params, replacing whatever
        // the layout file set, so its height follows the image sized in loadImage.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ClickablePicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClickablePicViewHolder viewHolder = (ClickablePicViewHolder) holder;
        final PicData data = pics.get(position);

        loadImage(activity, data.pic, viewHolder.imageView);
    }

    private void loadImage(final Context context, final String str, final ImageView imageView) {
        // The load is asynchronous: the placeholder shows first, and the sizing below runs only
        // once the bitmap is ready.
        Glide.with(context).load(str).asBitmap().placeholder(R.mipmap.aop_bg_static_3).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransform2(context, 5)}).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> anim) {
                // The cast assumes the image view's parent in this item layout is a LinearLayout;
                // any other parent type would throw here.
                LinearLayout.LayoutParams vl = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                int itemWidth = ScreenUtils.getScreenWidth(App.getInstance()) / 2 - ScreenUtils.dp2px(App.getInstance(), 24.0F);
                // Height keeps the bitmap's aspect ratio. On a 1080 px screen where 24 dp is 72
                // px, itemWidth is 540 - 72 = 468, so an 800x1200 bitmap gets 1200 / 800 * 468 =
                // 702.
                vl.height = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * itemWidth);
                vl.width = itemWidth;
                imageView.setLayoutParams(vl);
                Bitmap scaled = ClickablePicAdapter.scaleBitmap(bitmap, vl.width, vl.height);
                imageView.setImageBitmap(scaled);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    /**
     * Stretches each axis on its own, so the result is exactly newWidth x newHeight. For 800x1200
     * to 468x702 both factors are 0.585, and passing true to createBitmap filters the resampling.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();

        float scaleX = (float) newWidth / originalWidth;
        float scaleY = (float) newHeight / originalHeight;

        matrix.postScale(scaleX, scaleY);

        return Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ClickablePicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;

        ImageView imageView;

        ClickablePicViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rootView.setOnClickListener(this);

            imageView = itemView.findViewById(R.id.img);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored when no listener was given. The position is read at tap time, so it
            // reflects inserts or removals made since binding.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }


    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
