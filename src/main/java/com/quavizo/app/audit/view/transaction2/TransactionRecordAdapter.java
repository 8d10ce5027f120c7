/*
 * Lists trade records, each row showing the goods picture, title, game name, price, a status label
 * colored by goods_status and an outlined action button. Status code 4 also shows a live countdown
 * in the time field. That countdown is driven by a CountDownTimer kept on the holder, so a later
 * bind of the same holder can cancel it. Each bind first hides the optional views and resets the
 * status color, then the switch re-shows and recolors only what the status needs, so recycled rows
 * carry no state over from earlier items.
 */
package com.quavizo.app.audit.view.transaction2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

public class TransactionRecordAdapter extends AuditBaseAdapter {
    /**
     * Pixels per dp, read once in the constructor and used to size the action button's corner and
     * outline.
     */
    private float density;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        bindItem((RecordHolder) holder, (AuditTradeGoodInfoVo) data);
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return newHolder(itemView);
    }

    public TransactionRecordAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(context);
    }

    public RecordHolder newHolder(View itemView) {
        return new RecordHolder(itemView);
    }

    protected void bindItem(RecordHolder holder, AuditTradeGoodInfoVo event) {
        ImageLoader.loadImage(context, event.getGoods_pic(), holder.ivImage, R.mipmap.ic_placeholder);
        holder.tvTitle.setText(event.getGoods_title());
        holder.tvGameName.setText(event.getGamename());
        holder.tvPrice.setText(event.getGoods_price());

        // Hidden on every bind. tvTime is shown again only for status 4 and tvAction1 always after
        // the switch, while tvAction2 and tvFailReason are not shown again in this method.
        holder.tvAction1.setVisibility(View.GONE);
        holder.tvAction2.setVisibility(View.GONE);
        holder.tvFailReason.setVisibility(View.GONE);
        holder.tvTime.setVisibility(View.GONE);

        // setFlags replaces the whole flag set, so any other paint flag left on this recycled
        // view, such as strike-through, is cleared and only anti-aliasing remains.
        holder.tvGoodStatus.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        holder.tvGoodStatus.setTextColor(ContextCompat.getColor(context, R.color.color_333333));

        // A recycled holder may still be running the timer from its previous item; cancelling it
        // stops that timer from writing an old countdown into this row.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        String statusText = "";
        // Status 5 and any unlisted code keep the 333333 color set above; only status 4 starts a
        // timer.
        switch (event.getGoods_status()) {
            case -2:
                statusText = "";
                holder.tvGoodStatus.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                break;
            case -1:
                statusText = "";
                holder.tvGoodStatus.setTextColor(ContextCompat.getColor(context, R.color.color_ff4949));
                break;
            case 1:
                statusText = "";
                holder.tvGoodStatus.setTextColor(ContextCompat.getColor(context, R.color.color_ff0000));
                break;
            case 2:
                statusText = "";
                holder.tvGoodStatus.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                break;

            case 3:
                statusText = "";
                holder.tvGoodStatus.setTextColor(ContextCompat.getColor(context, R.color.color_ff0000));
                break;

            case 4:
                statusText = "";
                holder.tvGoodStatus.setTextColor(ContextCompat.getColor(context, R.color.color_007aff));
                holder.tvTime.setVisibility(View.VISIBLE);

                // count_down is multiplied by 1000 to get milliseconds, and the timer ticks every
                // second; for example, 90 gives 90000 ms and a first display near 01:30.
                holder.countDownTimer = new CountDownTimer(event.getCount_down() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // If a rebind to another status hid the time view, the timer stops itself
                        // instead of writing into that view.
                        if (holder.tvTime.getVisibility() == View.VISIBLE) {
                            showCountdown(holder.itemView, millisUntilFinished);
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        holder.tvTime.setVisibility(View.GONE);
                    }
                }.start();
                break;
            case 5:
                statusText = "";
                break;
            case 10:
                statusText = "";
                holder.tvGoodStatus.setTextColor(ContextCompat.getColor(context, R.color.color_ff4949));
                break;
            default:
                break;
        }

        // The action button is restyled on every bind as an outlined pill, with a 32 dp corner and
        // a 0.5 dp stroke in the same orange as its text; at density 2 these are 64 px and 1 px.
        holder.tvAction1.setVisibility(View.VISIBLE);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(32 * density);
        gd.setStroke((int) (0.5 * density), ContextCompat.getColor(context, R.color.color_ff8f19));
        holder.tvAction1.setBackground(gd);
        holder.tvAction1.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
        holder.tvAction1.setText("");

        holder.tvGoodStatus.setText(statusText);
    }

    private void showCountdown(View itemView, long millisUntilFinished) {
        // Looks the view up by the same id as holder.tvTime, through the item view the timer was
        // created for.
        TextView hintTv = itemView.findViewById(R.id.tv_transaction_time);
        hintTv.setText("" + formatCountdown(millisUntilFinished) + "");
    }

    // Formats the remaining time as mm:ss
    private String formatCountdown(Long mss) {
        // Unit sizes are in milliseconds, and each unit is taken from the remainder left by the
        // one before; the first unit spans two days, 172,800,000 ms, which still fits in an
        // Integer.
        Integer days = 1000 * 60 * 60 * 24 * 2;
        Integer hours = 1000 * 60 * 60;
        Integer minutes = 1000 * 60;
        Integer seconds = 1000;

        Long dayStr = mss / days;
        Long hourStr = (mss - (dayStr * days)) / hours;
        Long minuteStr = (mss - (dayStr * days) - (hourStr * hours)) / minutes;
        Long secondStr = (mss - (dayStr * days) - (hourStr * hours) - (minuteStr * minutes)) / seconds;

        StringBuffer sb = new StringBuffer();
        // Only minutes and seconds are written, each zero-padded to two digits; for example,
        // 3,725,000 ms splits into 1 hour, 2 minutes and 5 seconds and prints as 02:05.
        if (minuteStr < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(minuteStr));
        sb.append(":");
        if (secondStr < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(secondStr));

        return sb.toString();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_audit_transaction_record;
    }

    public class RecordHolder extends ItemViewHolder {
        private TextView tvGoodStatus;
        private TextView tvTime;
        private TextView tvAction1;
        private TextView tvAction2;
        private TextView tvFailReason;
        private ClipRoundImageView ivImage;
        private TextView tvTitle;
        private TextView tvGameName;
        private TextView tvPrice;
        private View divider;
        /**
         * Holds the timer started for status 4 so the next bind can cancel it; it is null until a
         * status 4 item is bound.
         */
        private CountDownTimer countDownTimer;

        public RecordHolder(View itemView) {
            super(itemView);

            tvGoodStatus = findView(R.id.tv_transaction_good_status);
            tvTime = findView(R.id.tv_transaction_time);
            tvAction1 = findView(R.id.tv_btn_action_1);
            tvAction2 = findView(R.id.tv_btn_action_2);
            tvFailReason = findView(R.id.tv_transaction_fail_reason);

            ivImage = findView(R.id.iv_transaction_image);
            tvTitle = findView(R.id.tv_transaction_title);
            tvGameName = findView(R.id.tv_transaction_game_name);
            tvPrice = findView(R.id.tv_transaction_price);

            divider = findView(R.id.view_line);
        }
    }
}
