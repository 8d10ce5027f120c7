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

public class ActivityNewAdapter extends LayoutItemBinder {
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        // The data must be an ActivityInfoListVo.DataBean, or the cast throws ClassCastException.
        bindItem((ActivityNewHolder) holder, (ActivityInfoListVo.DataBean) data);
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public ActivityNewAdapter(Context context) {
        super(context);
    }

    /**
     * The title is set before the date is parsed, and if fabutime fails to parse the date
     * text is cleared so a recycled row does not keep the old date.
     */
    protected void bindItem(ActivityNewHolder holder, ActivityInfoListVo.DataBean bean) {
        Glide.with(context).load(bean.getPic())
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.img_placeholder_v_2)
                .into(holder.imageView);

        holder.titleView.setText(bean.getTitle());
        try {
            // Seconds to milliseconds: "1600000000" becomes 1600000000000 before formatting.
            long beginTime = Long.parseLong(bean.getFabutime());
            beginTime = beginTime * 1000;
            holder.timeView.setText(DateUtils2.formatTime(beginTime, "yyyy-MM-dd"));
        } catch (Exception e) {
            holder.timeView.setText("");
            e.printStackTrace();
        }
    }

    public ActivityNewHolder createHolder(View itemView) {
        return new ActivityNewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_list_activity_new;
    }
    public class ActivityNewHolder extends ItemViewHolder {
        private AppCompatImageView imageView;
        private TextView titleView;
        private TextView timeView;

        public ActivityNewHolder(View rootView) {
            super(rootView);
            // The title id comes from com.quavizo.app.core.R while the others come from the app R;
            // both must exist in item_list_activity_new or findView yields null.
            imageView = (AppCompatImageView) findView(R.id.iv_game_image);
            titleView = findView(com.quavizo.app.core.R.id.tv_title);
            timeView = findView(R.id.tv_time);
        }
    }
}
