/*
 * Shows the picked images as thumbnails next to an add tile. Items of type 1 are drawn as the add
 * tile, and all other items as an image with a delete icon. The list is kept by reference and
 * changed through the add and remove methods, none of which notify the view, so callers refresh it
 * themselves. A tap on the add tile opens the image picker, limited to the slots left. A tap on an
 * image opens a preview of all the images, and the delete icon is passed to the host fragment when
 * it implements ThumbnailDeleteHandler.
 */
package com.quavizo.app.core.view.comment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter{

    /**
     * Same list object the constructor got. getThumbnails returns it, and the add and remove
     * methods change it in place.
     */
    private List<ThumbnailBean> thumbnails;
    private Activity activity;
    private BaseFragment fragment;
    /**
     * Upper limit on image items, not counting the add tile.
     */
    private int maxCount;
    private final boolean selectable = true;

    public ThumbnailAdapter(BaseFragment fragment, List<ThumbnailBean> thumbnails, int maxCount) {
        super();
        this.thumbnails = thumbnails;
        // Read once here and reused for inflating, image loading and opening the picker and
        // preview.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.maxCount = maxCount;
    }

    public void addThumbnails(List<ThumbnailBean> thumbnails) {
        this.thumbnails.addAll(thumbnails);

    }


    public void addThumbnail(ThumbnailBean thumbnail) {
        // Puts the new item ahead of every existing one, at index 0.
        this.thumbnails.add(0, thumbnail);
    }

    /**
     * Returns true as soon as any item has type 1, the add-tile marker.
     */
    public boolean hasAddButton() {
        for (ThumbnailBean thumbnail : thumbnails) {
            if (thumbnail.getType() == 1) {
                return true;
            }
        }
        return false;
    }

    public void removeThumbnail(int position) {
        this.thumbnails.remove(position);

    }

    public List<ThumbnailBean> getThumbnails() {
        return this.thumbnails;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to view type 1 (the add tile), and every other type maps to 2 (an image).
        if (thumbnails.get(position).getType() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ThumbnailViewHolder) holder, position);

    }


    @Override
    public int getItemCount() {
        return thumbnails == null ? 0 : thumbnails.size();
    }

    public ThumbnailViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_pic_thumbnail_add, null);
            return new ThumbnailViewHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_pic_thumbnail, null);
            return new ThumbnailViewHolder(view);
        }
        return null;
    }

    public void bindHolder(ThumbnailViewHolder holder, int position) {
        bindThumbnail(holder, thumbnails.get(position), position);
    }

    public void bindThumbnail(ThumbnailViewHolder holder, ThumbnailBean thumbnail, int position) {
        // The add tile only gets a click listener. Image items load from the local path when
        // imageType is 0, and from the http url otherwise.
        if (getItemViewType(position) == 1) {
            holder.addButton.setOnClickListener((v -> openImagePicker(v)));

        } else if (getItemViewType(position) == 2) {
            if (thumbnail.getImageType() == 0) {
                ImageLoader.loadLocalImage(activity, thumbnail.getLocalUrl(), holder.thumbnailView);

            } else {
                ImageLoader.loadImage(activity, thumbnail.getHttpUrl(), holder.thumbnailView);
            }
            holder.deleteView.setVisibility(View.VISIBLE);

            // The bind-time position is captured and passed to both the preview and the delete
            // handler.
            holder.thumbnailView.setOnClickListener(v -> openPreview(thumbnail, position, v));
            holder.deleteView.setOnClickListener(v -> onDeleteClicked(thumbnail, position, v));

        }

    }

    private void openImagePicker(View v) {
        // Subtracting 1 leaves out the add tile. With maxCount 9 and 4 items (3 images), the
        // picker allows 6 more, and at 10 items the tip is shown.
        if (getItemCount() - 1 < maxCount) {
            int maxSelectImage = maxCount - (getItemCount() - 1);
            com.donkingliang.imageselector.utils.ImageSelectorUtils.openPhoto(activity, 1 << 4 | 1,
                    false, maxSelectImage);

        } else {
            ToastUtils.showTip(activity, "亲，最多只能选取" + maxCount + "张图片哦~");
        }
    }

    private void openPreview(ThumbnailBean thumbnail, int position, View v) {
        // Every item except the add tile goes into the preview list, using the local path for
        // imageType 0 and the http url for imageType 1.
        if (thumbnail.getType() != 1) {
            ArrayList<Image> images = new ArrayList<>();
            for (ThumbnailBean item : getThumbnails()) {
                if (item.getType() == 1) {
                    continue;
                }
                Image image = new Image();
                if (item.getImageType() == 0) {
                    image.setType(0);
                    image.setPath(item.getLocalUrl());
                } else if (item.getImageType() == 1) {
                    image.setType(1);
                    image.setPath(item.getHttpUrl());
                }
                images.add(image);
            }
            PreviewActivity.openActivity(activity, images,
                    true, position, true);
        }
    }

    private void onDeleteClicked(ThumbnailBean thumblails, int position, View v) {
        // The fragment decides what to delete. If it does not implement ThumbnailDeleteHandler,
        // the click does nothing.
        if (fragment != null && fragment instanceof ThumbnailDeleteHandler) {
            ((ThumbnailDeleteHandler) fragment).deleteThumbnail(thumblails, position);
        }
    }

    /*
    图片ViewHolder
     */
    class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        /**
         * findViewById returns null for an id missing from the inflated layout. bindThumbnail only
         * touches the fields that match the item's view type.
         */
        public ImageView thumbnailView;
        public ImageView deleteView;
        private ImageView addButton;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
            deleteView = itemView.findViewById(R.id.iv_delete);
            addButton = itemView.findViewById(R.id.iv_thumbnail_add);
        }

    }

}
