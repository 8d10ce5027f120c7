/*
 * RecyclerView adapter for the coupon list in the new-user gift dialog. Each row shows a coupon's
 * amount, name, usage condition and expiry, taken from the list supplied at construction.
 */
package com.quavizo.app.core.view.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.core.data.model.user.newvip.RmbusergiveVo;

import java.util.List;

/**
 * 新人大礼包弹窗里的优惠券列表
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {

    private final Context context;
    /**
     * The list is kept as the reference the caller passed in. The rows are read from it at bind
     * time.
     */
    private final List<RmbusergiveVo.CouponBean> list;

    public CouponListAdapter(Context context, List<RmbusergiveVo.CouponBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rmbusergive_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RmbusergiveVo.CouponBean item = list.get(position);
        // The amount gets a ￥ prefix, so an amount of 10 reads ￥10.
        holder.tvAmount.setText("￥" + item.getAmount());
        holder.tvName.setText(item.getCoupon_name());
        holder.tvCondition.setText(item.getUse_cdt());
        holder.tvExpiry.setText(item.getExpiry());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAmount;
        TextView tvName;
        TextView tvCondition;
        TextView tvExpiry;

        ViewHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvName = itemView.findViewById(R.id.tv_name);
            // The condition text goes into tv_range and the expiry text into tv_expiry_label.
            tvCondition = itemView.findViewById(R.id.tv_range);
            tvExpiry = itemView.findViewById(R.id.tv_expiry_label);
        }
    }
}
