/*
 * Shows InfoNew entries with zero to three pictures and picks a row layout by how many of pic,
 * pic2 and pic3 are non-empty. getItemViewType returns that count for content rows and the base
 * adapter's type for the footer slot. onCreateItemHolder maps 2 and 3 to their own layouts and
 * every other value to page1. onBindItemHolder loads each non-empty picture into whichever image
 * view the chosen layout contains. Image views missing from a layout are null in the holder, so
 * each image step checks for null first.
 */
package com.quavizo.app.audit.view.main.next.a;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class InfoNewMultiImageAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    private Activity activity;
    private List<InfoNew> items;

    public InfoNewMultiImageAdapter(Activity activity, List<InfoNew> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // One slot past the items is kept for the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last item is the footer; other items are typed by their image count
        if (showFooter) {
            if (position == getItemCount() - 1) {
                return super.getItemViewType(position);
            } else {
                // Content rows are typed by picture count, so rows with the same count share
                // recycled holders.
                return getImageCount(position);
            }
        } else {
            return getImageCount(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view;
        // Counts 2 and 3 get their own layouts; 0 and 1 both fall to page1, as would any other
        // value.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page2, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page3, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page1, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Holders are reused between rows with the same count, so every text and visibility below
        // is set again on each bind.
        InfoNew info = items.get(position);

        viewHolder.dateText.setText(info.getDate());
        viewHolder.titleText.setText(info.title);
        // An empty subtitle hides its view; a non-empty one shows it again.
        if (!TextUtils.isEmpty(info.title2)) {
            viewHolder.subtitleText.setText(info.title2);
            viewHolder.subtitleText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subtitleText.setVisibility(View.GONE);
        }

        // The null check covers layouts without an img view. An empty pic hides the view, so a
        // recycled holder does not keep showing an earlier picture.
        if (!TextUtils.isEmpty(info.pic) && viewHolder.image1 != null) {
            // Loading with the application context ties the request to the application instead of
            // this activity's lifecycle.
            Glide.with(activity.getApplicationContext())
                    .load(info.pic)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(viewHolder.image1);
            viewHolder.image1.setVisibility(View.VISIBLE);
        } else if (viewHolder.image1 != null) {
            viewHolder.image1.setVisibility(View.GONE);
        }

        // Slots are handled by position, not packed together. For example, with pic empty and pic2
        // and pic3 set, the count is 2 and the page2 layout is used; image1 is hidden if present,
        // and pic2 and pic3 go to img2 and img3 only if that layout has them.
        if (!TextUtils.isEmpty(info.pic2) && viewHolder.image2 != null) {
            Glide.with(activity.getApplicationContext())
                    .load(info.pic2)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(viewHolder.image2);
            viewHolder.image2.setVisibility(View.VISIBLE);
        } else if (viewHolder.image2 != null) {
            viewHolder.image2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.pic3) && viewHolder.image3 != null) {
            Glide.with(activity.getApplicationContext())
                    .load(info.pic3)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(viewHolder.image3);
            viewHolder.image3.setVisibility(View.VISIBLE);
        } else if (viewHolder.image3 != null) {
            viewHolder.image3.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the non-empty picture fields of the item at position, so position must be a content
     * index. For example, with pic and pic3 set and pic2 empty the result is 2.
     */
    private int getImageCount(int position) {
        int pic_count = 0;
        // TextUtils.isEmpty treats null and a zero-length string alike, so a missing field counts
        // the same as a blank one.
        if (TextUtils.isEmpty(items.get(position).pic)) {
        } else {
            pic_count = pic_count + 1;
        }

        if (TextUtils.isEmpty(items.get(position).pic2)) {
        } else {
            pic_count = pic_count + 1;
        }

        if (TextUtils.isEmpty(items.get(position).pic3)) {
        } else {
            pic_count = pic_count + 1;
        }
        return pic_count;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View root;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public TextView dateText;
        public TextView titleText;
        public TextView subtitleText;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            root.setOnClickListener(this);

            image1 = root.findViewById(R.id.img);
            image2 = root.findViewById(R.id.img2);
            image3 = root.findViewById(R.id.img3);
            dateText = root.findViewById(R.id.date);
            titleText = root.findViewById(com.library.R.id.title);
            // findViewById returns null for ids the inflated layout lacks, which is why the bind
            // checks the image views. subtitleText is used without a check, so each of these
            // layouts needs a title2 view.
            subtitleText = root.findViewById(R.id.title2);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition() may be RecyclerView.NO_POSITION while an adapter update is
                // pending, and the listener receives that value unchanged.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
