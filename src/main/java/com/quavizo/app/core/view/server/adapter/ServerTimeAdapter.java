/*
 * Binds the date header rows that ServerListFragment inserts between groups of servers. Each bind
 * builds new layout params, so the extra top margin reserved for the first header is cleared again
 * when a recycled row shows a later header. The header time is in seconds and is converted to
 * milliseconds, and a different format is chosen when it falls on today.
 */
package com.quavizo.app.core.view.server.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.ServerTimeVo;
import com.quavizo.app.utils.DateUtils;

public class ServerTimeAdapter extends LayoutItemBinder<ServerTimeVo, ServerTimeAdapter.ServerTimeViewHolder> {

    public ServerTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public ServerTimeViewHolder createViewHolder(View view) {
        return new ServerTimeViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ServerTimeViewHolder holder, @NonNull ServerTimeVo item) {
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the header with index 1, the first added since the list was reloaded, gets a 10dp
        // top margin; at density 2 that is 20px.
        if(item.getIndexTimer()==1) {
            marginLayoutParams.topMargin = (int) (10 * ScreenUtils.getDensity(context));
        }
        holder.layoutContainer.setLayoutParams(marginLayoutParams);
        try {
            // A day offset of 0 means the time falls on the current day, which selects the first
            // format. Any exception from date handling is logged, and the text keeps whatever it
            // held before.
            boolean isToday = DateUtils.getDayOffset(item.getTime() * 1000L) == 0;
            holder.timeText.setText(DateUtils.formatDate(item.getTime() * 1000L, isToday ? "" : ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_ts_gameinfo_server_time;
    }

    public class ServerTimeViewHolder extends ItemViewHolder {
        private RelativeLayout layoutContainer;
        private TextView timeText;

        public ServerTimeViewHolder(View view) {
            super(view);
            layoutContainer = findView(R.id.layout);
            timeText = findView(R.id.tv_server_time);
        }
    }

}
