/*
 * Binds one reward tier on a game's transfer page: cost in points, an optional second cost line,
 * the reward, an optional requirement and an apply button. Each bind builds new rounded
 * backgrounds, scaled by the density the constructor reads. The apply button's look follows
 * rewark_able. A click reaches TransferGameFragment only when the attached fragment is of that
 * type, and rewark_able is checked again before onRewardClick runs.
 */
package com.quavizo.app.core.view.transfer.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.transfer.TransferGameItemVo;
import com.quavizo.app.core.view.transfer.TransferGameFragment;

public class TransferRewardAdapter extends LayoutItemBinder {

    /**
     * Multiplier that turns dp-style sizes into pixels; it starts at 1.0 and the constructor
     * replaces it.
     */
    private float density = 1.0f;

    public TransferRewardAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(context);
    }

    public class TransferRewardHolder extends ItemViewHolder {

        private LinearLayout rootView;
        private TextView tvCostPoints;
        private TextView tvCostPoints2;
        private TextView tvTransferApply;

        private TextView tvSubTxt1;
        private TextView tvSubTxt2;

        public TransferRewardHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tvCostPoints = itemView.findViewById(R.id.tv_cost_points);
            tvCostPoints2 = itemView.findViewById(R.id.tv_cost_points_2);
            tvTransferApply = itemView.findViewById(R.id.tv_transfer_apply);
            tvSubTxt1 = itemView.findViewById(R.id.tv_sub_txt_1);
            tvSubTxt2 = itemView.findViewById(R.id.tv_sub_txt_2);
        }
    }

    protected void bindItem(TransferRewardHolder holder, TransferGameItemVo.TransferRewardVo item) {
        // The card gets a color_f5f5f5 fill, a border 1 times density wide and corners of 5 times
        // density; at density 3.0 that is a 3 px border and a 15 px radius.
        GradientDrawable rootViewDrawable = new GradientDrawable();
        rootViewDrawable.setColor(ContextCompat.getColor(context, R.color.color_f5f5f5));
        rootViewDrawable.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_cccccc));
        rootViewDrawable.setCornerRadius(5 * density);
        holder.rootView.setBackground(rootViewDrawable);

        int rewarkAble = item.getRewark_able();    //1已达到申请条件
        GradientDrawable tvTransferApplyDrawable = new GradientDrawable();
        // When rewark_able is 1, the button is outlined: white fill, with a color_ff8f19 border
        // and text. Any other value gives a color_cccccc fill, a zero-width border and white text,
        // so the stroke color has no visible effect.
        if (rewarkAble == 1) {
            tvTransferApplyDrawable.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_ff8f19));
            tvTransferApplyDrawable.setColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
            holder.tvTransferApply.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
        } else {
            tvTransferApplyDrawable.setStroke(0, ContextCompat.getColor(context, R.color.color_ff8f19));
            tvTransferApplyDrawable.setColor(ContextCompat.getColor(context, R.color.color_cccccc));
            holder.tvTransferApply.setTextColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
        }
        // A radius of 12 times density rounds the button ends; at density 3.0 it is 36 px.
        tvTransferApplyDrawable.setCornerRadius(12 * density);
        holder.tvTransferApply.setBackground(tvTransferApplyDrawable);

        holder.tvCostPoints.setText("消耗点数：" + item.getC1());

        // TextUtils.isEmpty is true for both null and "". In that case the line becomes INVISIBLE
        // rather than GONE, so it still takes its space and the row keeps the same layout.
        if (!TextUtils.isEmpty(item.getC2_more())) {
            holder.tvCostPoints2.setVisibility(View.VISIBLE);
            holder.tvCostPoints2.setText(item.getC2_more());
        } else {
            holder.tvCostPoints2.setVisibility(View.INVISIBLE);
        }

        holder.tvSubTxt1.setText("奖励：" + item.getReward_content());
        // The view is made visible first, because a previous item without a requirement may have
        // left this recycled holder GONE.
        holder.tvSubTxt2.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getEx_more())) {
            holder.tvSubTxt2.setText("要求：" + item.getEx_more());
        } else {
            holder.tvSubTxt2.setVisibility(View.GONE);
        }

        holder.tvTransferApply.setOnClickListener(v -> {
            onApplyClick(item, v);
        });
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        bindItem((TransferRewardHolder) holder, (TransferGameItemVo.TransferRewardVo) item);
    }


    private void onApplyClick(TransferGameItemVo.TransferRewardVo vo, View v) {
        // Clicks do nothing unless the attached fragment is a TransferGameFragment. An item that
        // does not yet qualify only shows a toast instead of calling onRewardClick.
        if (fragment != null && fragment instanceof TransferGameFragment) {
            if (vo.getRewark_able() == 1) {
                ((TransferGameFragment) fragment).onRewardClick(vo);
            } else {
                ToastUtils.showToast(context, "暂未达到申请条件");
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_transfer_list;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public TransferRewardHolder createHolder(View view) {
        return new TransferRewardHolder(view);
    }

}
