/*
 * Binds SuperVipMemberInfoVo.DataBean.CardType entries into item_super_province_card rows. The
 * untyped bindItem casts the holder and item and forwards to the typed overload, and
 * createViewHolder supplies the matching SuperVipCardHolder. Each bind fills in the name, a bonus
 * line, the price and a return line. It then picks the row background from the item's selection
 * flag and from the highlighted flag fixed at construction.
 */
package com.quavizo.app.core.view.vip.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.user.SuperVipMemberInfoVo;

public class SuperVipCardAdapter extends LayoutItemBinder {

    /**
     * Set once in the constructor and only consulted when a card is not selected.
     */
    private boolean highlighted;

    public SuperVipCardAdapter(Context context, boolean highlighted) {
        super(context);
        this.highlighted = highlighted;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_super_province_card;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        bindItem((SuperVipCardHolder) viewHolder, (SuperVipMemberInfoVo.DataBean.CardType) item);
    }

    protected void bindItem(SuperVipCardHolder holder, SuperVipMemberInfoVo.DataBean.CardType bean) {
        holder.nameText.setText(bean.getName());
        // Multiplication binds before string concatenation, so the bonus is the product of day and
        // reward. For example, day 30 and reward 5 show 150 rather than the digits 30 and 5 side
        // by side.
        holder.daysText.setText("再赠" + bean.getDay() * bean.getReward() + "币");
        holder.amountText.setText(String.valueOf(bean.getPrice()));
        holder.totalAmountText.setText("立返" + bean.getGive() + "平台币");
        // Selection takes priority: a selected card always gets the selected stroke, whatever
        // highlighted is. Unselected cards get the filled background when highlighted is true and
        // the plain stroke otherwise.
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

    public SuperVipCardHolder createHolder(View view) {
        return new SuperVipCardHolder(view);
    }


    public class SuperVipCardHolder extends ItemViewHolder {
        private AppCompatTextView freeDaysText;
        private AppCompatTextView nameText;
        private AppCompatTextView daysText;
        private AppCompatTextView amountText;
        private AppCompatTextView totalAmountText;
        private LinearLayout rootLayout;

        /**
         * Resolves the row's views by id. These are the same ids that VipMemberCardAdapter looks
         * up in its own layout.
         */
        public SuperVipCardHolder(View itemView) {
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
