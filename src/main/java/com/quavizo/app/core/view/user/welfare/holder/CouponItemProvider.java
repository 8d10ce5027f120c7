/*
 * Binds one coupon in the user's coupon list: amount, name, usage condition with range, expiry and
 * a status label. Rows that are no longer usable are dimmed. The holder caches six views, and the
 * tips label forwards taps to the hosting coupon list fragment.
 */
package com.quavizo.app.core.view.user.welfare.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.welfare.MyCouponsListVo;
import com.quavizo.app.core.view.welfare.CouponListFragment;

/**
 * 我的优惠券 item
 */
public class CouponItemProvider extends LayoutItemBinder<MyCouponsListVo.DataBean, CouponItemProvider.ViewHolder> {

    public CouponItemProvider(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_coupon;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void bindItem(ViewHolder holder, MyCouponsListVo.DataBean item) {
        // The amount is shown exactly as given, prefixed with the yuan sign, with no number
        // formatting.
        holder.tvAmount.setText("￥" + item.getAmount());
        holder.tvName.setText(item.getCoupon_name());
        // Condition and range are joined with two spaces into one line.
        holder.tvRange.setText(item.getUse_cdt() + "  " + item.getRange());
        holder.tvExpiry.setText(item.getExpiry());
        String[] states = {"可使用", "已使用", "已过期"};
        // Status 0, 1 and 2 index the labels for usable, used and expired. A status outside 0..2,
        // such as 5 or -1, shows an empty label instead of throwing.
        holder.tvStatus.setText(item.getStatus() >= 0 && item.getStatus() < 3 ? states[item.getStatus()] : "");
        // Only status 0 stays fully opaque; used, expired and unknown statuses all render at half
        // alpha.
        holder.itemView.setAlpha(item.getStatus() == 0 ? 1f : 0.5f);
        // The tap does nothing unless the binder's fragment is a CouponListFragment.
        holder.tvTips.setOnClickListener(v -> {
            if (fragment instanceof CouponListFragment) {
                ((CouponListFragment) fragment).showTipsDialog();
            }
        });
    }

    public class ViewHolder extends ItemViewHolder {
        private TextView tvAmount;
        private TextView tvName;
        private TextView tvRange;
        private TextView tvExpiry;
        private TextView tvStatus;
        private TextView tvTips;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRange = itemView.findViewById(R.id.tv_range);
            tvExpiry = itemView.findViewById(R.id.tv_expiry_label);
            // The status label is the view with id tv_game_name in item_my_coupon.
            tvStatus = itemView.findViewById(R.id.tv_game_name);
            tvTips = itemView.findViewById(R.id.tv_tips);
        }
    }
}
