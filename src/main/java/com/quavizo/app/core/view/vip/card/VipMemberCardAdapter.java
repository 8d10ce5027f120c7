/*
 * Binds VipMemberTypeVo.DataBean entries into item_province_card rows, using the same
 * cast-and-forward binding and holder creation as the other card binders. Each bind first decides
 * the badge: a purchase-limit label for new-benefit items, an extra-days label when free days are
 * nonzero, and otherwise a hidden badge. It then fills in the name, a count of days plus free
 * days, the amount and a struck-through original price. Last, it chooses the background from the
 * selection flag and the highlighted flag.
 */
package com.quavizo.app.core.view.vip.card;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.user.VipMemberTypeVo;

public class VipMemberCardAdapter extends LayoutItemBinder {

    /**
     * Fixed at construction and read only for unselected cards.
     */
    private boolean highlighted;

    public VipMemberCardAdapter(Context context, boolean highlighted) {
        super(context);
        this.highlighted = highlighted;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_province_card;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        bindItem((VipMemberCardHolder) viewHolder, (VipMemberTypeVo.DataBean) item);
    }

    protected void bindItem(VipMemberCardHolder holder, VipMemberTypeVo.DataBean bean) {
        // The new-benefit check runs first, so such an item shows its label and its own background
        // even when it also has free days.
        if (bean.isNewBenefit()) {
            holder.freeDaysText.setText("限购1次");
            holder.freeDaysText.setVisibility(View.VISIBLE);
            holder.freeDaysText.setBackgroundResource(R.drawable.ts_shape_gradient_radius_606060_1d1d1d_1);
        } else if (bean.getFree_days() != 0) {
            holder.freeDaysText.setText("已额外赠" + bean.getFree_days() + "天");
            holder.freeDaysText.setVisibility(View.VISIBLE);
            holder.freeDaysText.setBackgroundResource(R.drawable.ts_shape_gradient_ff5b0a_ff150d);
        } else {
            holder.freeDaysText.setText("");
            holder.freeDaysText.setVisibility(View.GONE);
            holder.freeDaysText.setBackgroundResource(R.drawable.ts_shape_gradient_ff5b0a_ff150d);
        }
        holder.nameText.setText(bean.getName());
        // The parentheses make this an arithmetic sum: days 30 and free days 5 show 35. Without
        // them the two numbers would be concatenated as 305.
        holder.daysText.setText("共领" + (bean.getDays() + bean.getFree_days()) + "张券");
        holder.amountText.setText(String.valueOf(bean.getAmount()));
        holder.totalAmountText.setText("原价" + bean.getTotalAmount() + "元");
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing
        // instead of adding to the existing flags. It is reapplied on every bind.
        holder.totalAmountText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The selected stroke takes priority. highlighted only chooses between the two unselected
        // backgrounds.
        if (bean.isSelected()) {
            holder.rootLayout.setBackgroundResource(R.drawable.shape_radius_stroke_fd892d_selected);
        } else {
            if (highlighted) {
                holder.rootLayout.setBackgroundResource(R.drawable.shape_fff8e9_radius);
            } else {
                holder.rootLayout.setBackgroundResource(R.drawable.shape_radius_stroke_fd892d);
            }
        }
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public VipMemberCardHolder createHolder(View view) {
        return new VipMemberCardHolder(view);
    }


    public class VipMemberCardHolder extends ItemViewHolder {
        private AppCompatTextView freeDaysText;
        private AppCompatTextView nameText;
        private AppCompatTextView daysText;
        private AppCompatTextView amountText;
        private AppCompatTextView totalAmountText;
        private LinearLayout rootLayout;

        public VipMemberCardHolder(View itemView) {
            super(itemView);
            freeDaysText = itemView.findViewById(R.id.tv_vip_member_free_days);
            nameText = itemView.findViewById(R.id.tv_vip_member_name);
            daysText = itemView.findViewById(R.id.tv_vip_member_days);
            amountText = itemView.findViewById(R.id.tv_vip_member_amount);
            totalAmountText = itemView.findViewById(R.id.tv_vip_member_total_amount);
            rootLayout = itemView.findViewById(R.id.ll_root_bg);
        }
    }
}
