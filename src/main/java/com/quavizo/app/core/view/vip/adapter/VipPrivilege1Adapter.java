/*
 * Binds one member privilege row of icon, tips and title, without the content text that
 * VipPrivilegeAdapter also shows.
 */
package com.quavizo.app.core.view.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.user.newvip.VipPrivilegeVo1;

/**
 *会员特权列表适配器（不含简介）
 */

public class VipPrivilege1Adapter extends LayoutItemBinder<VipPrivilegeVo1, VipPrivilege1Adapter.Privilege1ViewHolder> {
    public VipPrivilege1Adapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_vip_privilege1;
    }

    @Override
    public Privilege1ViewHolder createViewHolder(View view) {
        return createPrivilege1Holder(view);
    }

    @Override
    protected void bindItem(Privilege1ViewHolder viewHolder, VipPrivilegeVo1 item) {
        bindPrivilege1(viewHolder, item);
    }

    protected void bindPrivilege1(Privilege1ViewHolder holder, VipPrivilegeVo1 item) {
        // getIcon is used as a drawable resource id, so the item carries an int resource id, not a
        // URL or a name.
        holder.iconView.setImageResource(item.getIcon());
        holder.tipsText.setText(item.getTips());
        holder.titleText.setText(item.getTitle());
    }

    public Privilege1ViewHolder createPrivilege1Holder(View view) {
        return new Privilege1ViewHolder(view);
    }

    /**
     * Holds the three views, looked up once per holder and reused on every bind.
     */
    public class Privilege1ViewHolder extends ItemViewHolder {
        private ImageView iconView;
        private TextView tipsText;
        private TextView titleText;


        public Privilege1ViewHolder(View itemView) {
            super(itemView);
            // The title id comes from the core module's R class, while icon and tips come from the
            // app's, so item_vip_privilege1 carries ids from both.
            iconView = itemView.findViewById(R.id.iv_icon);
            tipsText = itemView.findViewById(R.id.tv_tips);
            titleText = itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
        }
    }
}
