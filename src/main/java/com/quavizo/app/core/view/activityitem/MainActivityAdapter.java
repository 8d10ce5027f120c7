/*
 * Binds entries of ActivityInfoListVo.DataBean into item_main_activity rows, where one layout
 * holds two alternative sections chosen by the bean's type. Type 1 shows an activity card with a
 * picture, game name, title and date. Type 2 shows an announcement row with an icon, title, and a
 * labelled date and time. Each bind hides both sections first and then reveals only the one
 * matching the type, so any other type leaves the row with neither section visible.
 * MainActivityHolder finds the views of both sections once per row, whatever type it later shows.
 */
package com.quavizo.app.core.view.activityitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.data.model.activity.ActivityInfoListVo;
import com.quavizo.app.utils.DateUtils2;

public class MainActivityAdapter extends JumpItemBinder {
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        // The casts expect a MainActivityHolder from createHolder and a DataBean; other types
        // throw ClassCastException.
        bindItem((MainActivityHolder) holder, (ActivityInfoListVo.DataBean) data);
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public MainActivityAdapter(Context context) {
        super(context);
    }

    public MainActivityHolder createHolder(View itemView) {
        return new MainActivityHolder(itemView);
    }

    protected void bindItem(MainActivityHolder holder, ActivityInfoListVo.DataBean bean) {
        // Rows are recycled, so both sections are hidden first; without this, a row reused from
        // type 1 for type 2 would show both sections.
        holder.typeOneLayout.setVisibility(View.GONE);
        holder.typeTwoLayout.setVisibility(View.GONE);

        if (bean.getType() == 1) {
            holder.typeOneLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getPic())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(holder.gameImageView);

            holder.gameNameView.setText(bean.getGamename());
            // In type 1 the bean's title goes into the content text, not into a title view.
            holder.contentView.setText(bean.getTitle());

            try {
                long beginTime = Long.parseLong(bean.getFabutime());
                // fabutime is in seconds, so "60" becomes 60000 ms, which is then formatted to the
                // day only.
                beginTime = beginTime * 1000;
                holder.timeView.setText(DateUtils2.formatTime(beginTime, "yyyy-MM-dd"));
            } catch (Exception e) {
                holder.timeView.setText("");
                e.printStackTrace();
            }
        } else if (bean.getType() == 2) {
            holder.typeTwoLayout.setVisibility(View.VISIBLE);
            // Type 2 loads the icon rather than the pic, with the icon placeholder.
            Glide.with(context).load(bean.getIcon())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_placeholder)
                    .into(holder.iconView);
            holder.titleView.setText(bean.getTitle());

            // A parse failure clears the time text, so a recycled row does not keep the old one;
            // the title above is already set.
            try {
                long beginTime = Long.parseLong(bean.getFabutime());
                // This uses the same seconds-to-milliseconds scaling as type 1, but the result is
                // formatted to the minute with a label in front.
                beginTime = beginTime * 1000;
                holder.announcementTimeView.setText("发布时间：" + DateUtils2.formatTime(beginTime, "yyyy-MM-dd HH:mm"));
            } catch (Exception e) {
                holder.announcementTimeView.setText("");
                e.printStackTrace();
            }
        }


    }

    @Override
    public int getLayoutRes() {
        // Both types share this layout; the bean's type decides at bind time which section is
        // visible.
        return R.layout.item_main_activity;
    }

    public class MainActivityHolder extends ItemViewHolder {
        //type 1
        private CardView typeOneLayout;
        private TextView gameNameView;
        private AppCompatImageView gameImageView;
        private TextView contentView;
        private TextView timeView;

        //type 2
        private LinearLayout typeTwoLayout;
        private ImageView iconView;
        private TextView titleView;
        private TextView announcementTimeView;
        private ImageView moreView;

        public MainActivityHolder(View rootView) {
            super(rootView);
            // Lookups for both sections run for every row, so item_main_activity must contain all
            // of these ids.
            typeOneLayout = findView(R.id.layout_activity_type_1);
            gameNameView = findView(R.id.tv_name);
            gameImageView = findView(R.id.iv_game_image);
            // This id comes from com.quavizo.app.core.R, not the app R.
            contentView = (TextView) findView(com.quavizo.app.core.R.id.tv_content);
            timeView = findView(R.id.tv_time);

            typeTwoLayout = findView(R.id.layout_activity_type_2);
            iconView = findView(R.id.gameIconIV);
            titleView = findView(R.id.tv_activity_name);
            announcementTimeView = findView(R.id.tv_activity_time);
            moreView = findView(R.id.iv_activity_more);
        }
    }
}
