/*
 * Binds one coupon row: amount, use condition, range and expiry text, plus an action button whose
 * label, enabled state and color follow the coupon's status. Status 1 leaves the button enabled in
 * one color, while statuses 10 and -1 disable it in grey with different labels. Tapping the button
 * passes the coupon id to the host GameCouponFragment's receiveCoupon.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperButton;
import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameCouponListVo;
import com.quavizo.app.core.view.game.GameCouponFragment;

public class CouponListHolder extends LayoutItemBinder {

    public CouponListHolder(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object couponBean) {
        bindCoupon((CouponListHolder.CouponViewHolder) holder, (GameCouponListVo.DataBean) couponBean);
    }

    protected void bindCoupon(CouponViewHolder holder, GameCouponListVo.DataBean couponBean) {
        // String.valueOf hands setText a string form of the amount.
        holder.amountText.setText(String.valueOf(couponBean.getAmount()));
        holder.conditionText.setText(couponBean.getUse_cdt());
        holder.rangeText.setText(couponBean.getRange());
        holder.expiryText.setText(couponBean.getExpiry());

        // Each handled status sets the label, enabled state and fill color together, so all three
        // stay in step with the status.
        if (couponBean.getStatus() == 1) {
            holder.actionButton.setText("领取");
            holder.actionButton.setEnabled(true);
            holder.actionButton.setShapeSolidColor(ContextCompat.getColor(context,R.color.color_ff4f4f)).setUseShape();

        } else if (couponBean.getStatus() == 10) {
            holder.actionButton.setText("已领取");
            // A disabled Android view does not deliver clicks, so the listener set below only
            // fires while the button stays enabled.
            holder.actionButton.setEnabled(false);
            holder.actionButton.setShapeSolidColor(ContextCompat.getColor(context,R.color.color_b2b2b2)).setUseShape();

        } else if (couponBean.getStatus() == -1) {
            holder.actionButton.setText("已领完");
            holder.actionButton.setEnabled(false);
            holder.actionButton.setShapeSolidColor(ContextCompat.getColor(context,R.color.color_b2b2b2)).setUseShape();
        }

        holder.actionButton.setOnClickListener(view->onCouponClick(couponBean,view));
    }

    private void onCouponClick(GameCouponListVo.DataBean couponBean, View view) {
        // The cast assumes the binder is hosted by a GameCouponFragment; any other fragment type
        // throws ClassCastException here.
        if(fragment!=null){
            ((GameCouponFragment)fragment).receiveCoupon(couponBean.getCoupon_id());
        }
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_coupon;
    }

    public CouponViewHolder createHolder(View view) {
        return new CouponViewHolder(view);
    }

    public class CouponViewHolder extends ItemViewHolder{
        private TextView amountText;
        /**
         * A SuperButton view is used here only to show the use-condition text.
         */
        private SuperButton conditionText;
        private TextView rangeText;
        private TextView expiryText;
        private SuperButton actionButton;

        public CouponViewHolder(View itemView) {
            super(itemView);
            this.amountText = itemView.findViewById(R.id.tv_amount);
            this.conditionText = itemView.findViewById(R.id.sb_txt_1);
            this.rangeText = itemView.findViewById(R.id.tv_text_1);
            this.expiryText = itemView.findViewById(R.id.tv_text_2);
            this.actionButton = itemView.findViewById(R.id.btn_action);
        }
    }
}
