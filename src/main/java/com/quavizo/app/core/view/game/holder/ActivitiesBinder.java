/*
 * Binds one activity entry to a row built from the item_game_activities layout. The view holder
 * looks up its views once, when it is created. bindItem casts the row and the data, then hands
 * them to bindActivity, which fills in the picture, title and expiry text.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameAcitivtiesListVo;
import com.quavizo.app.glide.ImageLoader;

public class ActivitiesBinder extends LayoutItemBinder {

    public ActivitiesBinder(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createViewHolder(View root) {
        return createHolder(root);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        // Both casts assume this binder is paired only with ActivitiesViewHolder rows and
        // GameAcitivtiesVo data; any other type throws ClassCastException.
        ActivitiesViewHolder viewHolder = (ActivitiesViewHolder) holder;
        GameAcitivtiesListVo.GameAcitivtiesVo itemData = (GameAcitivtiesListVo.GameAcitivtiesVo) data;
        bindActivity( viewHolder, itemData);
    }

    public ActivitiesViewHolder createHolder(View root) {
        return new ActivitiesViewHolder(root);
    }

    protected void bindActivity( ActivitiesViewHolder holder, GameAcitivtiesListVo.GameAcitivtiesVo itemData) {
        // Only the row at layout position 1 has its line view set to GONE; rows at other positions
        // leave it as it is.
        if(holder.getLayoutPosition()==1){//hide divider line
            holder.lineView.setVisibility(View.GONE);
        }
        // big_pic is loaded into the image with a placeholder shown until it arrives; the last
        // argument is passed to ImageLoader unchanged.
        ImageLoader.loadImage(context, itemData.getBig_pic(), holder.imageView, R.mipmap.img_placeholder_v_1, 30);
        holder.titleText.setText(itemData.getTitle());
        holder.timeText.setText(itemData.getExpiry());
    }

    public class ActivitiesViewHolder extends ItemViewHolder {

        /**
         * typeText is looked up but bindActivity never sets it.
         */
        TextView typeText;
        TextView titleText;
        TextView timeText;
        ImageView imageView;
        View lineView;
        public ActivitiesViewHolder(View itemView) {
            super(itemView);
            typeText = findView(R.id.type);
            titleText = findView(com.quavizo.app.core.R.id.title);
            timeText = findView(com.quavizo.app.core.R.id.time);
            imageView = findView(com.quavizo.app.core.R.id.image);
            lineView=findView(com.xuexiang.xui.R.id.line);
        }

    }
    @Override
    public int getLayoutRes() {
        return R.layout.item_game_activities;
    }


}
