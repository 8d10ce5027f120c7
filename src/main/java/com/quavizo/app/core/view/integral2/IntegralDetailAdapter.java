/*
 * Binds one points-history record per row. The record's add time is treated as seconds and shown
 * as a date above a time. The signed amount is coloured by its sign. The type name gets a tappable
 * arrow only when the record has a remark. The base binder builds each row from getLayoutRes and
 * newViewHolder, and bindItem fills the three views the holder cached. A remark tap goes to the
 * fragment held by the base class, but only when that fragment is set.
 */
package com.quavizo.app.core.view.integral2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.community.integral.IntegralDetailListVo;
import com.quavizo.app.utils.DateUtils;

/**
 * @description 积分明细
 */

public class IntegralDetailAdapter extends LayoutItemBinder<IntegralDetailListVo.DataBean, IntegralDetailAdapter.IntegralDetailViewHolder> {

    public IntegralDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_integral_detail;
    }

    @Override
    public IntegralDetailViewHolder newViewHolder(View rootView) {
        return new IntegralDetailViewHolder(rootView);
    }

    public class IntegralDetailViewHolder extends ItemViewHolder {
        private TextView timeText;
        private TextView countText;
        private TextView remarkText;

        /**
         * The three views are looked up once when the holder is created, so bindItem can reuse
         * them without searching the layout again.
         */
        public IntegralDetailViewHolder(View rootView) {
            super(rootView);
            timeText = findView(R.id.tv_time);
            countText = findView(R.id.tv_integral_count);
            remarkText = findView(R.id.tv_remark);
        }
    }

    @Override
    protected void bindItem(@NonNull IntegralDetailViewHolder holder, @NonNull IntegralDetailListVo.DataBean data) {
        // Multiplying by 1000L turns seconds into milliseconds in long arithmetic, so an add time
        // of 1 becomes 1000. The newline in the pattern puts the date and the time on separate
        // lines.
        holder.timeText.setText(DateUtils.formatDate(data.getAdd_time() * 1000L, "yyyy-MM-dd\nHH:mm:ss"));
        // Negative amounts already carry their minus sign from String.valueOf, so only the else
        // branch adds a plus. For example, -5 shows "-5", 0 shows "+0" and 12 shows "+12".
        if (data.getAmount() < 0) {
            holder.countText.setTextColor(ContextCompat.getColor(context,R.color
                    .color_333333));
            holder.countText.setText(String.valueOf(data.getAmount()));
        } else {
            holder.countText.setTextColor(ContextCompat.getColor(context,R.color
                    .color_007aff));
            holder.countText.setText("+" + String.valueOf(data.getAmount()));
        }
        holder.remarkText.setText(data.getType_name());
        // Both branches set the drawable and the listener because a recycled holder keeps the
        // previous item's state. Without the else branch, a row with no remark could show another
        // row's arrow and respond to its tap. A null remark counts as empty here.
        if (!TextUtils.isEmpty(data.getRemark())) {

            holder.remarkText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_user_currency_arrow), null);

            holder.remarkText.setOnClickListener(v -> onRemarkClick(data, holder, v));
        } else {
            holder.remarkText.setOnClickListener(null);
            holder.remarkText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Taps are silently ignored while the base class's fragment field is null. Otherwise the
     * remark text is passed along with the remark view.
     */
    private void onRemarkClick(IntegralDetailListVo.DataBean data, IntegralDetailViewHolder holder, View v) {
        if (fragment != null) {
            fragment.showTips(data.getRemark(), holder.remarkText);
        }
    }
}
