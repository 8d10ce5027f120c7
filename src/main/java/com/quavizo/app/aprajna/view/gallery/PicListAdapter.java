/*
 * Does the same image-per-item binding as ClickablePicAdapter, but on
 * CustomRecyclerView.BaseRecyclerAdapter. It fills that base class's onCreateItemHolder and
 * onBindItemHolder hooks and forwards taps to the inherited onItemClickListener. Each bound item
 * starts an asynchronous Glide load of its pic. On arrival, the image gets half the screen width
 * minus 24 dp and the bitmap's aspect ratio, and the bitmap is replaced by a copy scaled to that
 * size. The list is read by reference, so appends the fragment makes appear once it notifies the
 * inserted range.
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
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class PicListAdapter extends CustomRecyclerView.BaseRecyclerAdapter {
    private List<PicData> pics;
    private Activity activity;

    public PicListAdapter(Activity activity, List<PicData> pics) {
        this.pics = pics;
        this.activity = activity;
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        PicViewHolder viewHolder = (PicViewHolder) holder;
        // The position must lie inside pics, which is the very list PicListFragment passed in, not
        // a copy.
        final PicData data = pics.get(position);

        loadImage(activity, data.pic, viewHolder.imageView);
    }

    private void loadImage(final Context context, final String str, final ImageView imageView) {
        Glide.with(context).load(str).asBitmap().placeholder(R.mipmap.aop_bg_static_3).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransform2(context, 5)}).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> anim) {
                LinearLayout.LayoutParams vl = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // On a 720 px screen where 24 dp is 48 px, itemWidth is 360 - 48 = 312, and a
                // 1000x500 bitmap then gets a height of 500 / 1000 * 312 = 156.
                int itemWidth = ScreenUtils.getScreenWidth(App.getInstance()) / 2 - ScreenUtils.dp2px(App.getInstance(), 24.0F);
                vl.height = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * itemWidth);
                vl.width = itemWidth;
                imageView.setLayoutParams(vl);
                // The view receives a new bitmap of exactly vl.width x vl.height; the loaded
                // bitmap serves only as the source.
                Bitmap scaled = PicListAdapter.scaleBitmap(bitmap, vl.width, vl.height);
                imageView.setImageBitmap(scaled);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.aop_item_img, parent, false);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new PicViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    /**
     * Each axis is scaled separately, so the result is exactly newWidth x newHeight, and passing
     * true to createBitmap filters the resampling.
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
        // Every position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;

        ImageView imageView;

        PicViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rootView.setOnClickListener(this);

            imageView = itemView.findViewById(R.id.img);
        }

        @Override
        public void onClick(View view) {
            // onItemClickListener is inherited from BaseRecyclerAdapter, and taps do nothing while
            // it is unset.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
