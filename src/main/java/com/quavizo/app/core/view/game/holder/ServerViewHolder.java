/*
 * Shows one server-opening row: the server name, the opening time when one is set, and a 即将开服 mark
 * on the newest entry. The text is joined into a single TextView, with two spaces between parts.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameServerDataVo;
import com.quavizo.app.utils.DateUtils;

/**
 * 游戏开服：区服名与开服时间，最近一个即将开服的标出
 */
public class ServerViewHolder extends LayoutItemBinder<GameServerDataVo.ServerListBean, ItemViewHolder> {

    public ServerViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_ts_gameinfo_server_time;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, GameServerDataVo.ServerListBean item) {
        // The value is taken as seconds and multiplied by 1000L into long milliseconds for
        // formatting. A begintime of 0 or less gives no time, so the row reads just the name, plus
        // the mark if it is the newest.
        String time = item.getBegintime() > 0 ? DateUtils.formatDate(item.getBegintime() * 1000L, "MM-dd HH:mm") : "";
        TextView text = holder.findView(R.id.tv_server_time);
        text.setText(item.getServername() + "  " + time + (item.getTheNewest() ? "  即将开服" : ""));
    }
}
