/*
 * Binds refund record items to rows of a list. Each row shows the record's total, game name and
 * log time. The view holder finds its four text views once, in its constructor. The bind step then
 * only fills them from the data item.
 */
package com.quavizo.app.core.view.refund2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.refund.RefundRecordListVo;
import com.quavizo.app.utils.DateUtils;

public class RefundRecordAdapter extends LayoutItemBinder<RefundRecordListVo.DataBean, RefundRecordAdapter.RefundRecordViewHolder> {

    public RefundRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RefundRecordViewHolder createViewHolder(View view) {
        return new RefundRecordViewHolder(view);
    }

    @Override
    protected void bindItem(@NonNull RefundRecordViewHolder holder, @NonNull RefundRecordListVo.DataBean item) {
        // The same total value is written to both amount views. Here it is concatenated into a
        // string before being set.
        holder.refundAmountText.setText("" + item.getTotal()+ "");
        holder.ptbAmountText.setText(item.getTotal());
        holder.gameNameText.setText(item.getGamename());
        // The log time is in seconds and is multiplied by 1000 to get milliseconds for formatting.
        // The long literal keeps the product in long arithmetic, so a value such as 1,700,000,000
        // seconds does not wrap around as an int would.
        holder.orderTimeText.setText(DateUtils.formatDate(item.getLogtime() * 1000L, ""));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_refund_record;
    }

    /**
     * Holds view references looked up once per row, so rebinding a recycled row does no further
     * lookups.
     */
    public class RefundRecordViewHolder extends ItemViewHolder {
        private TextView refundAmountText;
        private TextView gameNameText;
        private TextView orderTimeText;
        private TextView ptbAmountText;

        public RefundRecordViewHolder(View view) {
            super(view);
            refundAmountText = findView(R.id.tv_refund_amount);
            gameNameText = findView(R.id.tv_game_name);
            orderTimeText = findView(R.id.tv_order_time);
            ptbAmountText = findView(R.id.tv_ptb_amount);
        }
    }
}
