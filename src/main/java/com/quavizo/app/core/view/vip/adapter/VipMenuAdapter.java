/*
 * Binds one member menu row whose look and tap action are chosen by the item's type, from 1 to 4.
 * The type picks a background image, one colour shared by both divider views, and the button text.
 * It also picks what a tap does through the hosting VipFragment: a toast, opening a game list
 * fragment, calling toggleSign(true), or a coming-soon notice.
 */
package com.quavizo.app.core.view.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.user.newvip.VipMenuVo;
import com.quavizo.app.core.view.user.vip.VipFragment;
import com.quavizo.app.core.view.tasksignin.GameListFactory;

/**
 * 会员菜单列表适配器
 */

public class VipMenuAdapter extends LayoutItemBinder<VipMenuVo, VipMenuAdapter.MenuViewHolder> {
    public VipMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_vip_menu;
    }

    @Override
    public MenuViewHolder createViewHolder(View view) {
        return createMenuHolder(view);
    }

    @Override
    protected void bindItem(MenuViewHolder viewHolder, VipMenuVo item) {
        bindMenu(viewHolder, item);
    }

    protected void bindMenu(MenuViewHolder holder, VipMenuVo item) {
        // Each type from 1 to 4 has its own background image and one colour applied to both
        // dividers. Any other type leaves the holder's previous background and divider colours in
        // place.
        if (item.getType() == 1) {
            holder.itemLayout.setBackgroundResource(R.mipmap.ic_fragment_user_vip_new_1);
            holder.divider1.setBackgroundColor(Color.parseColor("#D4ECFF"));
            holder.divider2.setBackgroundColor(Color.parseColor("#D4ECFF"));
        } else if (item.getType() == 2) {
            holder.itemLayout.setBackgroundResource(R.mipmap.ic_fragment_user_vip_new_2);
            holder.divider1.setBackgroundColor(Color.parseColor("#FFE5DF"));
            holder.divider2.setBackgroundColor(Color.parseColor("#FFE5DF"));
        } else if (item.getType() == 3) {
            holder.itemLayout.setBackgroundResource(R.mipmap.ic_fragment_user_vip_new_3);
            holder.divider1.setBackgroundColor(Color.parseColor("#FFF7C7"));
            holder.divider2.setBackgroundColor(Color.parseColor("#FFF7C7"));
        } else if (item.getType() == 4) {
            holder.itemLayout.setBackgroundResource(R.mipmap.ic_fragment_user_vip_new_4);
            holder.divider1.setBackgroundColor(Color.parseColor("#FFEBD4"));
            holder.divider2.setBackgroundColor(Color.parseColor("#FFEBD4"));
        }

        // Button text follows a different grouping than the background: type 4 shows 安装, type 1
        // shows 立享, and types 2, 3 and any other value show 领取. Text colour and outline are the
        // same in every case.
        if (item.getType() == 4) {
            holder.actionButton.setText("安装");
            holder.actionButton.setTextColor(Color.parseColor("#FF3D63"));
            holder.actionButton.setBackgroundResource(R.drawable.shape_ff3d63_big_radius_with_line);
        } else if (item.getType() == 1) {
            holder.actionButton.setText("立享");
            holder.actionButton.setTextColor(Color.parseColor("#FF3D63"));
            holder.actionButton.setBackgroundResource(R.drawable.shape_ff3d63_big_radius_with_line);
        } else {
            holder.actionButton.setText("领取");
            holder.actionButton.setTextColor(Color.parseColor("#FF3D63"));
            holder.actionButton.setBackgroundResource(R.drawable.shape_ff3d63_big_radius_with_line);
        }

        holder.titleText.setText(item.getTitle());
        holder.contentText.setText(item.getContent());
        holder.content1Text.setText(item.getContent1());

        // The listener is rebound on every bind, so it always captures this row's item.
        holder.actionButton.setOnClickListener(view -> onMenuClick(item, view));
    }

    private void onMenuClick(VipMenuVo item, View view) {
        // Nothing happens unless the binder's fragment is a VipFragment. The checks below then go
        // by type, and a type outside 1 to 4 does nothing.
        if (this.fragment != null && fragment instanceof VipFragment) {
            if (item.getType() == 1) {
                ToastUtils.show("成功出售小号时，立即享受减免！");

            } else if (item.getType() == 2) {
                // Type 2 opens the fragment built by GameListFactory on top of the current
                // fragment.
                fragment.startFragment(GameListFactory.create());

            } else if (item.getType() == 3) {
                // Type 3 also requires the fragment to be active before it calls toggleSign(true).
                if (fragment.isActive()) {
                    ((VipFragment) fragment).toggleSign(true);
                }
            } else if (item.getType() == 4) {
                // Type 4 only shows an info notice.
                ToastUtils.showInfo("敬请期待");
            }
        }
    }


    public MenuViewHolder createMenuHolder(View view) {
        return new MenuViewHolder(view);
    }

    public class MenuViewHolder extends ItemViewHolder {

        private TextView titleText;                 //标题
        private TextView contentText;               //简介
        private TextView content1Text;              //补充说明文字
        private TextView actionButton;              //操作按钮，按类型显示不同文字和点击行为
        private LinearLayout itemLayout;            //按类型设置背景
        private ImageView iconView;                 //图标
        private View divider1;                      //按类型设置颜色的分隔视图
        private View divider2;                      //按类型设置颜色的分隔视图


        /**
         * Title, content and button ids are looked up in the core module's R class; the content1
         * text, layout, icon and divider ids come from the app's R class.
         */
        public MenuViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(com.quavizo.app.core.R.id.tv_title);
            contentText = itemView.findViewById(com.quavizo.app.core.R.id.tv_content);
            content1Text = itemView.findViewById(R.id.tv_content1);
            actionButton = itemView.findViewById(com.quavizo.app.core.R.id.tv_confirm);
            itemLayout = itemView.findViewById(R.id.layout_item);
            iconView = itemView.findViewById(R.id.iv_icon);
            divider1 = itemView.findViewById(R.id.view_1);
            divider2 = itemView.findViewById(R.id.view_2);
        }
    }
}
