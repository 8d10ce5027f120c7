/*
 * Binds one member privilege row of icon, tips, title and content text, the fuller form of the row
 * VipPrivilege1Adapter draws.
 */
package com.quavizo.app.core.view.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.user.newvip.VipPrivilegeVo;

/**
 *会员特权列表适配器
 */

public class VipPrivilegeAdapter extends LayoutItemBinder<VipPrivilegeVo, VipPrivilegeAdapter.PrivilegeViewHolder> {
    public VipPrivilegeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_vip_privilege;
    }

    @Override
    public PrivilegeViewHolder createViewHolder(View view) {
        return createPrivilegeHolder(view);
    }

    @Override
    protected void bindItem(PrivilegeViewHolder viewHolder, VipPrivilegeVo item) {
        bindPrivilege(viewHolder, item);
    }

    protected void bindPrivilege(PrivilegeViewHolder holder, VipPrivilegeVo item) {
        // Every field is set on each bind, so a recycled holder shows only the current item;
        // getIcon is taken as a drawable resource id.
        holder.iconView.setImageResource(item.getIcon());
        holder.tipsText.setText(item.getTips());
        holder.titleText.setText(item.getTitle());
        holder.contentText.setText(item.getContent());
    }

    public PrivilegeViewHolder createPrivilegeHolder(View view) {
        return new PrivilegeViewHolder(view);
    }

    /**
     * Keeps the four views so bindPrivilege can set them without repeated lookups.
     */
    public class PrivilegeViewHolder extends ItemViewHolder {

        private ImageView iconView;                 //特权图标
        private TextView tipsText;                  //提示文字
        private TextView titleText;                 //标题
        private TextView contentText;               //简介


        /**
         * Icon and tips ids come from the app's R class, title and content ids from the core
         * module's; all are looked up once per holder.
         */
        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            tipsText = itemView.findViewById(R.id.tv_tips);
            titleText = itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
            contentText = itemView.findViewById(com.quavizo.app.core.R.id.tv_content);
        }
    }
}
