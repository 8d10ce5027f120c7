/*
 * Binds one super-member coupon row: the amount, the expiry label, the usable range, and a button
 * whose look depends on whether the coupon has been taken. Tapping the button asks the hosting
 * VipFragment to receive the coupon by its id, so the claim itself happens in the fragment, not
 * here.
 */
package com.quavizo.app.core.view.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.user.newvip.SuperUserInfoVo;
import com.quavizo.app.core.view.user.vip.VipFragment;

/**
 *超级会员优惠券列表适配器
 */

public class CouponAdapter extends LayoutItemBinder<SuperUserInfoVo.CouponVo, CouponAdapter.CouponViewHolder> {
    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_vip_coupon;
    }

    @Override
    public CouponViewHolder createViewHolder(View view) {
        return createCouponHolder(view);
    }

    @Override
    protected void bindItem(CouponViewHolder viewHolder, SuperUserInfoVo.CouponVo item) {
        bindCoupon(viewHolder, item);
    }

    protected void bindCoupon(CouponViewHolder holder, SuperUserInfoVo.CouponVo item) {
        // The amount is shown as its plain string form, e.g. 10 becomes "10", with no currency
        // sign added here.
        holder.amountText.setText(String.valueOf(item.getAmount()));
        holder.expiryText.setText(item.getExpiry_label());
        holder.rangeText.setText(item.getRange());
        // The listener is attached before the state branch. setOnClickListener makes the view
        // clickable, so the taken branch's later setClickable(false) is what turns clicks back
        // off.
        holder.actionButton.setOnClickListener(view -> onCouponClick(item, view));

        //未领取
        if (item.getHas_get().equals("no")) {
            // Only the exact string "no" counts as not yet taken: red claim button, clicks on,
            // status icon hidden.
            holder.actionButton.setText("领取");
            holder.actionButton.setTextColor(Color.parseColor("#FF3D63"));
            holder.actionButton.setBackgroundResource(R.drawable.shape_ff3d63_big_radius_with_line);
            holder.actionButton.setClickable(true);
            holder.statusIcon.setVisibility(View.GONE);
        } else {
            // Every other has_get value shows the grey taken button with clicks off and the icon
            // visible. Each branch sets all five properties, so a recycled row never keeps the
            // other state.
            holder.actionButton.setText("已领");
            holder.actionButton.setTextColor(Color.parseColor("#FFFFFF"));
            holder.actionButton.setBackgroundResource(R.drawable.ts_shape_big_radius_ababab_8a8a8a);
            holder.actionButton.setClickable(false);
            holder.statusIcon.setVisibility(View.VISIBLE);
        }
    }

    private void onCouponClick(SuperUserInfoVo.CouponVo item, View view) {
        // The claim only goes through when the binder's fragment is a VipFragment and reports
        // itself active; otherwise the tap does nothing.
        if (this.fragment != null && fragment instanceof VipFragment && fragment.isActive()) {
            ((VipFragment)fragment).receiveCoupon(item.getCoupon_id());
        }
    }

    public CouponViewHolder createCouponHolder(View view) {
        return new CouponViewHolder(view);
    }

    public class CouponViewHolder extends ItemViewHolder {

        private AppCompatTextView amountText;       //优惠券减免的金额
        private ImageView statusIcon;               //已领到时显示的图标
        private AppCompatTextView expiryText;       //优惠券的到期时间标签
        private AppCompatTextView rangeText;        //优惠券可使用范围
        private AppCompatTextView actionButton;     //领取和已领两个状态，点击领取进行优惠券的领取
        private LinearLayout rootLayout;

        public CouponViewHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.tv_amount);
            expiryText = itemView.findViewById(R.id.tv_expiry_label);
            rangeText = itemView.findViewById(R.id.tv_range);
            actionButton = itemView.findViewById(com.quavizo.app.core.R.id.tv_confirm);
            statusIcon = itemView.findViewById(R.id.iv_coupon_status);
            rootLayout = itemView.findViewById(R.id.ll_root_bg);
        }
    }
}
