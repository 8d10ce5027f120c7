/*
 * Binds the placeholder row shown when a list has no data, shaped by the EmptyDataVo: height mode,
 * top padding, icon and an optional coloured message. Height, top padding, icon and message
 * visibility are set on every bind, because holders are reused.
 */
package com.quavizo.app.core.view.welfare.common.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;

/**
 * 列表空数据 item
 */
public class EmptyDataBinder extends LayoutItemBinder<EmptyDataVo, ItemViewHolder> {

    public EmptyDataBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.empty_data_view;
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return new ItemViewHolder(rootView);
    }

    @Override
    protected void bindItem(@NonNull ItemViewHolder holder, @NonNull EmptyDataVo item) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // When the layout params are null, the height is left unchanged.
        if (params != null) {
            //layout 2: 高度随内容, 否则铺满列表
            params.height = item.getLayout() == EmptyDataVo.LAYOUT_WRAP_CONTENT
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(params);
        }
        // Only the top padding comes from the item; the other three sides keep their current
        // values. For example, a paddingTop of 120 moves the content down while the sides stay as
        // they were.
        holder.itemView.setPadding(holder.itemView.getPaddingLeft(), item.getPaddingTop(),
                holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());

        ImageView icon = holder.findView(R.id.iv_error_icon);
        icon.setImageResource(item.getEmptyResourceId());

        TextView description = holder.findView(R.id.tv_error_desc);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the message.
        if (TextUtils.isEmpty(item.getEmptyWord())) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(item.getEmptyWord());
            // Zero means no colour was set, and the layout's colour is kept. A non-zero value is
            // resolved as a colour resource id, so it has to be a resource id, not a raw ARGB
            // value.
            if (item.getEmptyWordColor() != 0) {
                description.setTextColor(ContextCompat.getColor(context, item.getEmptyWordColor()));
            }
        }
    }
}
