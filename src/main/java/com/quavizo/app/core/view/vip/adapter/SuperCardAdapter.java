/*
 * Binds one super-member card option: name, current price, a struck-through original price and an
 * optional discount badge. The row background follows the item's selected flag, so a change of
 * selection shows once the row is bound again.
 */
package com.quavizo.app.core.view.vip.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.user.newvip.SuperUserInfoVo;

/**
 *超v会员卡适配器
 */

public class SuperCardAdapter extends LayoutItemBinder<SuperUserInfoVo.CardTypeVo, SuperCardAdapter.CardViewHolder> {
    public SuperCardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_super_vip_card;
    }

    @Override
    public CardViewHolder createViewHolder(View view) {
        return createCardHolder(view);
    }

    @Override
    protected void bindItem(CardViewHolder viewHolder, SuperUserInfoVo.CardTypeVo item) {
        bindCard(viewHolder, item);
    }

    protected void bindCard(CardViewHolder holder, SuperUserInfoVo.CardTypeVo item) {
        // A zero sub_price hides the badge; any other value, negative too, shows it, e.g.
        // sub_price 5 gives "减5元".
        if (item.getSub_price() != 0) {
            holder.discountText.setText("减" + item.getSub_price() + "元");
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setBackgroundResource(R.drawable.ts_shape_gradient_ff5b0a_ff150d);
        } else {
            // Clearing the text as well as hiding the badge keeps a recycled holder from carrying
            // an old amount.
            holder.discountText.setText("");
            holder.discountText.setVisibility(View.GONE);
            holder.discountText.setBackgroundResource(R.drawable.ts_shape_gradient_ff5b0a_ff150d);
        }
        holder.priceText.setText(String.valueOf(item.getPrice()));
        holder.nameText.setText(item.getName());
        // The original price is rebuilt as price plus sub_price. With integer values, price 30 and
        // sub_price 5 give "¥35"; with sub_price 0 it equals the current price.
        holder.originalPriceText.setText("¥" + (item.getPrice() + item.getSub_price()));
        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //原价贯穿线

        // Both branches set the background, so a recycled holder never keeps a previous row's
        // selected look.
        if (item.isSelected()) {
            holder.rootLayout.setBackgroundResource(R.drawable.shape_radius_stroke_fd892d_selected_1);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.shape_fff8e9_radius);
        }
    }

    public CardViewHolder createCardHolder(View view) {
        return new CardViewHolder(view);
    }

    public class CardViewHolder extends ItemViewHolder {
        private AppCompatTextView discountText;     //优惠减免的文字
        private AppCompatTextView nameText;         // 会员卡的具体类型
        private AppCompatTextView priceText;        //现价
        private AppCompatTextView originalPriceText;//原价
        private LinearLayout rootLayout;            //选中时会变色


        public CardViewHolder(View itemView) {
            super(itemView);
            discountText = itemView.findViewById(R.id.tv_vip_member_free_days);
            nameText = itemView.findViewById(R.id.tv_vip_member_days);
            priceText = itemView.findViewById(R.id.tv_vip_member_amount);
            originalPriceText = itemView.findViewById(R.id.tv_vip_member_total_amount);
            rootLayout = itemView.findViewById(R.id.ll_root_bg);
        }
    }
}
