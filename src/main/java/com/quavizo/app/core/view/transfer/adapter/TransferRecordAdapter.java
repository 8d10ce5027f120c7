/*
 * Binds one row of the transfer record list: time, signed point change, balance after the change,
 * and game name. The generic bindItem casts the holder and the item, then fills the views. Tapping
 * the game name does one of two things, depending on the record type: it opens the record's detail
 * page, or it shows the record's remark next to the name. Both paths go through the fragment
 * field.
 */
package com.quavizo.app.core.view.transfer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.transfer.TransferRecordListVo;
import com.quavizo.app.core.view.transfer.TransferRecordDetailFragment;
import com.quavizo.app.utils.DateUtils2;

public class TransferRecordAdapter extends LayoutItemBinder {

    public TransferRecordAdapter(Context context) {
        super(context);
    }

    public class TransferRecordHolder extends ItemViewHolder {

        private TextView tvTime;
        private TextView tvBalancePayments;
        private TextView tvBalance;
        private TextView tvGameName;

        public TransferRecordHolder(View itemView) {
            super(itemView);

            tvTime = itemView.findViewById(R.id.tv_time);
            tvBalancePayments = itemView.findViewById(R.id.tv_balance_payments);
            tvBalance = itemView.findViewById(R.id.tv_balance);
            tvGameName = itemView.findViewById(R.id.tv_game_name);
        }
    }

    protected void bindItem(TransferRecordHolder holder, TransferRecordListVo.DataBean item) {
        // add_time counts seconds. Multiplying by 1000L makes the product a long in milliseconds,
        // so 3,000,000 seconds gives 3,000,000,000 ms without int overflow. The pattern puts the
        // date and the time on two lines.
        holder.tvTime.setText(DateUtils2.formatTime(item.getAdd_time() * 1000L, "yyyy-MM-dd\nHH:mm"));
        // A positive change uses color_007aff; a zero or negative change uses color_ff0000.
        if (item.getPoints() > 0) {
            holder.tvBalancePayments.setTextColor(ContextCompat.getColor(context, R.color.color_007aff));
        } else {
            holder.tvBalancePayments.setTextColor(ContextCompat.getColor(context, R.color.color_ff0000));
        }
        // The int cast drops any fractional part before the value is shown.
        holder.tvBalancePayments.setText(String.valueOf((int) item.getPoints()));
        holder.tvBalance.setText(item.getBalance());
        holder.tvGameName.setText(item.getGamename());
        holder.tvGameName.setOnClickListener(v -> {
            onRecordClick(item, holder, v);
        });
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        bindItem((TransferRecordHolder) holder, (TransferRecordListVo.DataBean) item);
    }

    private void onRecordClick(TransferRecordListVo.DataBean item,TransferRecordHolder holder, View v) {
        // Records of type 2 open TransferRecordDetailFragment with the apply id and the game name.
        // Any other type shows its remark in a popup anchored to the game name view.
        if (item.getType() == 2) {
            fragment.start(TransferRecordDetailFragment.newInstance(item.getApply_id(), item.getGamename()));
        } else {
            //在游戏名处给出备注提示
            fragment.showTipPopup(item.getRemark(), holder.tvGameName);
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_transfer_record_list;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public TransferRecordHolder createHolder(View view) {
        return new TransferRecordHolder(view);
    }

}
