/*
 * Shows a game's server list inside one detail-page row by nesting a second RecyclerView.
 * bindServerList gives that inner list a new LinearLayoutManager. It then sets a ServerListAdapter
 * over the servers, or an EmptyDataAdapter holding one placeholder item when the list is null or
 * empty. The inner adapter styles each server by its start time: grey when DateUtils.getDayDiff
 * returns a non-zero value, blue otherwise. The "more" row is hidden when the holder is built.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.adapter2.BaseRecyclerAdapter;
import com.quavizo.app.adapter2.EmptyDataAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.detail.GameServerListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerListBinder extends LayoutItemBinder {

    public ServerListBinder(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createViewHolder(View root) {
        return createHolder(root);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        ServerListViewHolder viewHolder = (ServerListViewHolder) holder;
        GameServerListVo itemData = (GameServerListVo) data;
        bindServerList( viewHolder, itemData);
    }

    protected void bindServerList( ServerListViewHolder holder, GameServerListVo itemData) {
        // A new layout manager and a new adapter are created on every bind, so a recycled row
        // drops whatever its inner list showed before.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setSmoothScrollbarEnabled(true);

        // With nested scrolling off, the inner list does not take part in nested scrolling with
        // the outer list.
        holder.recyclerServer.setNestedScrollingEnabled(false);
        holder.recyclerServer.setLayoutManager(linearLayoutManager);
        if(itemData != null && itemData.getServerlist() != null && !itemData.getServerlist().isEmpty()){
            holder.recyclerServer.setAdapter(new ServerListAdapter(context, itemData.getServerlist()));
        }else{
            // The single EmptyDataVo makes the inner list show one empty-state item instead of
            // nothing.
            List list = new ArrayList<>();
            list.add(new EmptyDataVo(R.mipmap.img_empty_data_2));
            holder.recyclerServer.setAdapter(new EmptyDataAdapter(context, list));
        }

    }

    public ServerListViewHolder createHolder(View root) {
        return new ServerListViewHolder(root);
    }

    public class ServerListViewHolder extends ItemViewHolder {
        private LinearLayout layoutList;
        private RecyclerView recyclerServer;
        private ImageView noDataImage;
        private LinearLayout moreLayout;
        private TextView moreText;
        private ImageView moreIcon;

        public ServerListViewHolder(View itemView) {
            super(itemView);
            layoutList = findView(R.id.ll_list_server);
            recyclerServer = findView(R.id.recyclerView_server);
            // noDataImage, layoutList, moreText and moreIcon are looked up but not used elsewhere
            // in this binder.
            noDataImage = findView(R.id.iv_no_data_server);
            moreLayout = findView(R.id.ll_server_more);
            moreText = findView(R.id.tv_server_more_text_action);
            moreIcon = findView(R.id.iv_server_more_text_action);

            moreLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_detail_server;
    }


    class ServerListAdapter extends BaseRecyclerAdapter<GameInfoVo.ServerListBean> {

        public ServerListAdapter(Context context, List<GameInfoVo.ServerListBean> dataList) {
            super(context, dataList);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_game_list_server;
        }

        @Override
        public BaseRecyclerAdapter.BaseViewHolder buildViewHolder(View view) {
            return new ServerItemViewHolder(view);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, GameInfoVo.ServerListBean itemData, int position) {
            ServerItemViewHolder viewHolder = (ServerItemViewHolder) holder;
            viewHolder.serverText.setText(itemData.getServername());
            try {
                // begintime comes in seconds; multiplying by 1000L does the maths as long and
                // gives milliseconds, so 1500 becomes 1,500,000 without int overflow.
                long begintime = itemData.getBegintime() * 1000L;

                // density turns the dp sizes of the tag border into pixels; at density 3 the
                // corner radius is 15px and the stroke 3px.
                float density = ScreenUtils.getDensity(context);
                int beforeDays = DateUtils.getDayDiff(begintime);
                // Both branches set the same time text; they differ only in the dot drawable and
                // in the colours, grey (666666 text, 868686 border) versus blue (3478f6).
                if (beforeDays != 0) { //图标为灰色
                    viewHolder.timeText.setText(DateUtils.formatTime(begintime, ""));
                    viewHolder.viewTag.setBackgroundResource(R.drawable.drawable_game_detail_server_2_concentric_circles);
                    viewHolder.timeText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    viewHolder.serverText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    GradientDrawable tagBgDrawable = new GradientDrawable();
                    tagBgDrawable.setCornerRadius(5 * density);
                    tagBgDrawable.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_868686));
                    viewHolder.serverText.setBackground(tagBgDrawable);
                } else {
                    viewHolder.timeText.setText(DateUtils.formatTime(begintime, ""));
                    viewHolder.viewTag.setBackgroundResource(R.drawable.drawable_game_detail_server_concentric_circles);
                    viewHolder.timeText.setTextColor(ContextCompat.getColor(context, R.color.color_3478f6));
                    viewHolder.serverText.setTextColor(ContextCompat.getColor(context, R.color.color_3478f6));
                    GradientDrawable tagBgDrawable = new GradientDrawable();
                    tagBgDrawable.setCornerRadius(5 * density);
                    tagBgDrawable.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_3478f6));
                    viewHolder.serverText.setBackground(tagBgDrawable);
                }

            } catch (Exception e) {
                // Any exception from the date helpers or the styling is printed and swallowed. The
                // server name is still set, but the time and colours may be left over from an
                // earlier bind.
                e.printStackTrace();
            }
        }


        class ServerItemViewHolder extends BaseViewHolder {
            private View viewTag;
            private TextView timeText;
            private TextView serverText;
            public ServerItemViewHolder(View itemView) {
                super(itemView);
                viewTag = findView(R.id.view_tag);
                timeText = findView(R.id.tv_time);
                serverText = findView(R.id.tv_server);
            }
        }

    }

}
