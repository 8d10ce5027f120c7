/*
 * Turns activity entries (ActivityInfoListVo.DataBean) into rows of the item_list_activity layout.
 * The base class calls the generic bindItem, which casts the holder and bean and passes them to
 * the typed overload. That overload loads the picture with Glide and writes the publish date.
 * createViewHolder returns an ActivityImageHolder, whose view lookups run once per row so later
 * binds reuse them.
 */
package com.quavizo.app.core.view.activityitem;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.utils.DateUtils2;

/**
 * 图片活动样式适配器
 */
public class ActivityImageAdapter extends LayoutItemBinder {

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        // Both casts rely on the holder having come from createViewHolder here and on the data
        // being a DataBean; any other type throws ClassCastException.
        bindItem((ActivityImageHolder) holder, (ActivityInfoListVo.DataBean) data);
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public ActivityImageAdapter(Context context) {
        super(context);
    }

    /**
     * Loads the activity picture, then fills the date. An unparseable or null fabutime clears the
     * date text, so a recycled row does not keep the previous item's date.
     */
    protected void bindItem(ActivityImageHolder holder, ActivityInfoListVo.DataBean bean) {
        // The placeholder fills the image view while the picture loads.
        Glide.with(context).load(bean.getPic())
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.img_placeholder_v_1)
                .into(holder.imageView);

        try {
            long beginTime = Long.parseLong(bean.getFabutime());
            // fabutime is read as seconds and scaled to milliseconds before formatting, so "86400"
            // becomes 86400000.
            beginTime = beginTime * 1000;
            holder.timeView.setText(DateUtils2.formatTime(beginTime, "yyyy-MM-dd"));
        } catch (Exception e) {
            holder.timeView.setText("");
            e.printStackTrace();
        }
    }


    public ActivityImageHolder createHolder(View itemView) {
        return new ActivityImageHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_list_activity;
    }

    public class ActivityImageHolder extends ItemViewHolder {
        private TextView timeView;
        private AppCompatImageView imageView;

        public ActivityImageHolder(View rootView) {
            super(rootView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            imageView = (AppCompatImageView) itemView.findViewById(R.id.iv_game_image);
        }
    }
}
