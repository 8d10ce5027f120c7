/*
 * Shows InfoNew entries in the plain item layout and sizes each picture to half the screen width
 * while keeping its aspect ratio. It reserves one extra slot after the items for the footer and
 * gives each content index its own view type. onBindItemHolder sets the date and title, then
 * loadImage fetches the bitmap. loadImage resizes the ImageView's layout parameters from the
 * bitmap's proportions and sets a copy rescaled by scaleBitmap to exactly those dimensions.
 */
package com.quavizo.app.audit.view.main.next.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class InfoNewImageAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    private Activity activity;
    private List<InfoNew> items;

    public InfoNewImageAdapter(Activity activity, List<InfoNew> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer position, one past the last item.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last item is the footer
        if (showFooter) {
            if (position == getItemCount() - 1) {
                return super.getItemViewType(position);
            } else {
                // Each content index is its own view type, so holders are not shared between
                // positions.
                return position;
            }
        } else {
            return position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        InfoNew info = items.get(position);

        viewHolder.dateText.setText(info.getDate());
        viewHolder.titleText.setText(info.title);

        // The picture comes from info.pic, and each bind starts a new load into this holder's
        // ImageView.
        loadImage(activity, info.pic, viewHolder.image);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View root;
        public ImageView image;
        public TextView dateText;
        public TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            root.setOnClickListener(this);

            image = root.findViewById(R.id.img);
            dateText = root.findViewById(R.id.date);
            titleText = root.findViewById(com.library.R.id.title);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION when the holder's position
                // is not yet known, and that value reaches the listener unchanged.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    private void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> c) {
                        // The cast requires the ImageView's parent to be a LinearLayout; any other
                        // parent type would throw ClassCastException here.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        // The height follows the bitmap's height-to-width ratio at half the screen
                        // width, using float division. For example, a 400x300 bitmap on a 1080 px
                        // wide screen gives 300/400 × 540 = 405 px.
                        layoutParams.height = (int) ((float) bitmap.getHeight() / ((float) bitmap.getWidth()) * (ScreenUtils.getScreenWidth(context) / 2f));
                        // The width uses integer division, so on an odd screen width such as 1081
                        // the width is 540 while the height was computed from 540.5.
                        layoutParams.width = ScreenUtils.getScreenWidth(context) / 2;
                        // Setting the changed parameters again makes the view request a new layout
                        // at the new size.
                        imageView.setLayoutParams(layoutParams);

                        // The override does not call super, so the view shows this rescaled copy
                        // instead of the bitmap Glide delivered.
                        Bitmap bitmap_scale = scaleBitmap(bitmap, layoutParams.width, layoutParams.height);
                        imageView.setImageBitmap(bitmap_scale);
                    }
                });
    }

    /**
     * Returns a new bitmap stretched separately on each axis to newWidth × newHeight. For example,
     * 400x300 scaled to 540x405 gives factors of 1.35 on both axes.
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Matrix matrix = new Matrix();

        // resize the bit map
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // The matrix carries both factors into createBitmap below, whose true flag turns on
        // filtering while resampling.
        matrix.postScale(scaleWidth, scaleHeight);

        // recreate the new Bitmap
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
    }
}
