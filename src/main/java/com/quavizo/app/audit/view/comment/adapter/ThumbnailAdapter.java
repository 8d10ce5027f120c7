/*
 * Shows the picked pictures in a grid, followed by an add-button entry with type 1. Picture
 * entries come in three kinds, chosen by imageType: 0 for a local path, 1 for an http url and 2
 * for a drawable resource. Tapping the add button opens the image selector for the slots left
 * under maxCount. The picked pictures come back through the caller, which prepends them with
 * addThumbnails and then calls refreshAddButton. Deleting an entry removes it and restores the add
 * button when it is missing. Tapping a picture opens PreviewActivity over every non-button entry.
 */
package com.quavizo.app.audit.view.comment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.douqugflsy.game.R;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<ThumbnailBean> thumbnails;

    /**
     * The maximum number of real pictures, set to 6 in the constructor. The list can hold at most
     * maxCount + 1 entries, counting the add button.
     */
    private int maxCount;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbnailHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
        bindThumbnail(thumbnailViewHolder,position);
    }

    class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView deleteButton;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_thumbnail);
            // The delete view is looked up with an id from the easyfloat library's R class, so
            // item_pic_thumbnail must contain a view with that id.
            deleteButton = itemView.findViewById(com.lzf.easyfloat.R.id.iv_delete);
        }
    }

    public ThumbnailAdapter(Activity activity, List<ThumbnailBean> thumbnails) {
        this.thumbnails = thumbnails;
        this.activity = activity;
        this.maxCount = 6;
    }

    public void addThumbnails(List<ThumbnailBean> thumbnails) {
        // Inserts at index 0 so an existing add button stays last.
        this.thumbnails.addAll(0,thumbnails);
    }

    public void addThumbnail(ThumbnailBean thumbnail) {
        thumbnails.add(thumbnail);
    }


    public boolean hasAddButton() {
        for (ThumbnailBean bean : thumbnails) {
            if (bean.getType() == 1) {
                return true;
            }
        }

        return false;
    }

    public void removeAt(int pos) {
        thumbnails.remove(pos);
    }

    public List<ThumbnailBean> getThumbnails() {
        return thumbnails;
    }

    public ThumbnailViewHolder createThumbnailHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout parameters are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_pic_thumbnail,
                null);
        ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
        return holder;
    }

    public void bindThumbnail(final ThumbnailViewHolder holder, int position) {
        ThumbnailBean thumbnail = thumbnails.get(position);
        bindThumbnail(holder, thumbnail, position);
    }

    @Override
    public int getItemCount() {
        return thumbnails == null ? 0 : thumbnails.size();
    }

    public void bindThumbnail(final ThumbnailViewHolder holder,
                              final ThumbnailBean thumbnail, final int position) {
        if (thumbnail.getType() == 1) {// 添加按钮
            holder.deleteButton.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.mipmap.ic_comment_add_pic);
        } else {
            try {
                // Loads the image from the source that imageType selects. The delete button is
                // made visible only when loading does not throw.
                if (thumbnail.getImageType() == 0) {
                    ImageLoader.loadLocalImage(activity,
                            thumbnail.getLocalUrl(), holder.imageView);
                } else if (thumbnail.getImageType() == 1) {
                    ImageLoader.loadImage(activity,thumbnail.getHttpUrl(),holder.imageView);
                } else if(thumbnail.getImageType() == 2){
                    holder.imageView.setImageResource(thumbnail.getImageResId());
                }
                holder.deleteButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both listeners capture the position from this bind. Every removal calls
        // notifyDataSetChanged, which rebinds all rows with fresh positions.
        holder.imageView.setOnClickListener(v -> onThumbnailClick(thumbnail,position,v));

        holder.deleteButton.setOnClickListener(v-> onDeleteClick(position,v));
    }

    private void onThumbnailClick(ThumbnailBean thumbnail,int position,View view){
        if (thumbnail.getType() == 1) {// 添加按钮
            // Treats one entry as the add button when working out the remaining slots. With 2
            // pictures plus the button, getItemCount is 3, so 6 − 2 = 4 more can be picked.
            // Request code 17 goes to the selector.
            if (getItemCount() - 1 < maxCount) {
                int size = maxCount - (getItemCount() - 1);
                com.donkingliang.imageselector.utils.ImageSelectorUtils.openPhoto(activity, 17, false, size);
            } else {
                ToastUtils.warning(activity, "亲，最多只能选取" + maxCount + "");
            }
        } else {
            // 预览
            ArrayList<Image> images = new ArrayList<>();
            // Skips the add button. Because the button is always last, the adapter position still
            // matches the index in this list.
            for (ThumbnailBean thumb : getThumbnails()) {
                if (thumb.getType() == 1) {
                    continue;
                }
                Image image = new Image();
                if (thumb.getImageType() == 0) {
                    image.setType(0);
                    image.setPath( thumb.getLocalUrl());
                } else if (thumb.getImageType() == 1) {
                    image.setType(1);
                    image.setPath( thumb.getHttpUrl());
                }
                images.add(image);
            }
            PreviewActivity.openActivity(activity, (ArrayList<Image>) images, true, position, true);
        }
    }

    private void onDeleteClick(int position,View view){
        removeThumbnail(position);
        refreshAddButton();
    }

    /**
     * 刷新添加按钮
     */
    public void refreshAddButton() {
        // Removes the last entry once there are 7 or more entries. For example, 5 pictures plus
        // the button leaves room to pick 1, giving 7 entries, so the button is dropped. Deleting
        // one of 6 pictures gives 5 entries with no button, so a new button is appended.
        if (getItemCount() >= maxCount + 1) {
            removeThumbnail(getItemCount() - 1);
        } else {
            if (!hasAddButton()) {
                ThumbnailBean add = new ThumbnailBean();
                add.setType(1);
                addThumbnail(add);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Every removal is followed by a full refresh rather than an item-level notification.
     */
    private void removeThumbnail(int position){
        removeAt(position);
        notifyDataSetChanged();
    }
}
