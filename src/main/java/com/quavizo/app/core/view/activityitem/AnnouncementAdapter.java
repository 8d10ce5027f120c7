/*
 * Binds game announcements (ActivityInfoListVo.DataBean) into item_list_announcement rows. Each
 * row gets the icon through Glide, the title, and a publish time shown to the minute behind a
 * label. The generic bindItem casts and hands off to the typed overload, and AnnouncementHolder
 * looks its views up once when the row is created.
 */
package com.quavizo.app.core.view.activityitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.utils.DateUtils2;

/**
 * 游戏公告
 */
public class AnnouncementAdapter extends LayoutItemBinder {
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        // Throws ClassCastException unless the holder is an AnnouncementHolder from createHolder
        // and the data is a DataBean.
        bindItem((AnnouncementHolder) holder, (ActivityInfoListVo.DataBean) data);
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public AnnouncementAdapter(Context context) {
        super(context);
    }

    protected void bindItem(AnnouncementHolder holder, ActivityInfoListVo.DataBean bean) {
        // Announcements use the bean's icon rather than its pic, with the square icon placeholder.
        Glide.with(context).load(bean.getIcon())
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.ic_placeholder)
                .into(holder.iconView);

        // The title is set before the date parse, so it still shows when fabutime is bad.
        holder.titleView.setText(bean.getTitle());

        try {
            // A non-numeric or null fabutime throws here; the error is printed and the time text
            // is cleared, so a recycled row does not keep the old time.
            long beginTime = Long.parseLong(bean.getFabutime());
            // This converts seconds to milliseconds, so a fabutime of "3600" becomes 3600000
            // before it is formatted with hours and minutes.
            beginTime = beginTime * 1000;
            holder.timeView.setText("发布时间：" + DateUtils2.formatTime(beginTime, "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            holder.timeView.setText("");
            e.printStackTrace();
        }
    }

    public AnnouncementHolder createHolder(View itemView) {
        return new AnnouncementHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        // The layout must hold every id that AnnouncementHolder looks up.
        return R.layout.item_list_announcement;
    }

    public class AnnouncementHolder extends ItemViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView timeView;
        private ImageView moreView;

        public AnnouncementHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.gameIconIV);
            titleView = itemView.findViewById(R.id.tv_activity_name);
            timeView = itemView.findViewById(R.id.tv_activity_time);
            moreView = itemView.findViewById(R.id.iv_activity_more);
        }
    }
}
