/*
 * Draws one settings row from a SettingItemVo, putting its text and sub text into two text views
 * of the item_layout_setting layout. The untyped bindItem casts the holder and data and calls the
 * typed overload, which subclasses can override. In the same way, createHolder lets a subclass
 * supply its own holder.
 */
package com.quavizo.app.core.view.setting.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.setting.SettingItemVo;

public class SettingItemAdapter extends LayoutItemBinder {


    public class SettingItemHolder extends ItemViewHolder{

        private TextView  titleView;
        private TextView  subtitleView;

        public SettingItemHolder(View view) {
            super(view);
            // Both views are looked up once here and reused on every bind.
            titleView   = (TextView)view.findViewById(R.id.tv_txt);
            subtitleView=(TextView)view.findViewById(R.id.tv_sub_txt);
        }
    }

    public SettingItemAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_layout_setting;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, Object data) {
        // These casts fail if the holder was not built by createHolder or the data is not a
        // SettingItemVo.
        SettingItemHolder subAccountItemHolder = (SettingItemHolder) viewHolder;
        SettingItemVo item = (SettingItemVo) data;
        bindItem(subAccountItemHolder, item);
    }

    protected void bindItem(SettingItemHolder holder, SettingItemVo item) {
        holder.titleView.setText(item.getTxt());
        holder.subtitleView.setText(item.getSubTxt());
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public SettingItemHolder createHolder(View itemView) {
        return new SettingItemHolder(itemView);
    }


}
