/*
 * Binds SignLuckVo.DataBean entries into RecyclerView rows inflated from item_new_vip_sign. The
 * untyped bindItem casts the holder and item and forwards to the typed overload. createViewHolder
 * builds the matching SignItemHolder, so the two must stay paired with the item class this binder
 * is registered for. Each bind sets an icon chosen by the entry's type string, the title and type
 * label texts, and a selected or unselected look.
 */
package com.quavizo.app.core.view.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.user.newvip.SignLuckVo;

public class VipSignAdapter extends LayoutItemBinder {
    public VipSignAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_new_vip_sign;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        // Both casts throw ClassCastException unless this binder is registered for
        // SignLuckVo.DataBean and the holder came from createViewHolder below.
        bindItem((SignItemHolder) viewHolder, (SignLuckVo.DataBean) item);
    }

    protected void bindItem(SignItemHolder holder, SignLuckVo.DataBean bean) {
        // getType() must not be null, since equals is called on it. A type other than the three
        // strings checked here leaves the icon's current image untouched.
        if (bean.getType().equals("ptb")) {
            holder.icon.setImageResource(R.mipmap.ic_new_vip_sign_item_ptb);
        } else if (bean.getType().equals("integral")) {
            holder.icon.setImageResource(R.mipmap.ic_new_vip_sign_item_jb);
        } else if (bean.getType().equals("coupon")) {
            holder.icon.setImageResource(R.mipmap.ic_new_vip_sign_item_yhq);
        }

        holder.priceText.setText(bean.getTitle());
        holder.typeText.setText(bean.getType_label());

        // Visibility and background are set together in both branches, so a recycled holder never
        // keeps the previous item's selection look.
        if (bean.isSelected()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.rootLayout.setBackgroundResource(R.drawable.shape_white_radius_with_line);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            holder.rootLayout.setBackgroundResource(R.drawable.shape_white_radius);
        }
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public SignItemHolder createHolder(View view) {
        return new SignItemHolder(view);
    }


    /**
     * Looks up the row's views once, at construction, so each bind reuses them. The private fields
     * are still readable from the outer adapter because this is an inner class.
     */
    public class SignItemHolder extends ItemViewHolder {
        private ImageView icon;
        private TextView priceText;
        private TextView typeText;
        private ImageView selectIcon;
        private ConstraintLayout rootLayout;

        public SignItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);

            priceText = itemView.findViewById(R.id.tv_price);
            typeText = itemView.findViewById(R.id.tv_type);

            selectIcon = itemView.findViewById(R.id.iv_select);
            rootLayout = itemView.findViewById(R.id.ll_root_bg);
        }
    }
}
