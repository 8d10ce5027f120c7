/*
 * Binds one gift in the seven-day reward list, showing its price and points along with buy and
 * exchange actions. Two flags fixed at construction combine with the item's status string to
 * decide the buy label, whether buy is enabled and whether exchange is shown. Taps send a take
 * request straight to a new repository, with type 1 or 2.
 */
package com.quavizo.app.core.view.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.newvip.DayRrewardListInfoVo;
import com.quavizo.app.core.data.remote.vip.VipRepository;
import com.quavizo.app.core.utils.ToastUtils;

/**
 * 7日专属礼的一件礼物: 当天可购买或用积分兑换, 其他天只展示
 */
public class DayRewardBinder extends LayoutItemBinder<DayRrewardListInfoVo.DayRewardVo, DayRewardBinder.ViewHolder> {

    /**
     * True when this binder shows the current day's gifts; only then can an unclaimed gift be
     * taken.
     */
    private final boolean today;
    /**
     * Together with today being false, this switches the unclaimed label to 未开始.
     */
    private final boolean notTo;

    public DayRewardBinder(Context context, boolean today, boolean notTo) {
        super(context);
        this.today = today;
        this.notTo = notTo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_vip_day_reward;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void bindItem(ViewHolder holder, DayRrewardListInfoVo.DayRewardVo item) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvContent.setText("￥" + item.getPrice() + " / " + item.getIntegral() + "积分");
        // Open only for today's gifts whose status is exactly "no". Any other status, including
        // null, keeps both actions closed.
        boolean open = today && "no".equals(item.getStatus());
        // The label is chosen in this order: "yes" first, then the not-started case, otherwise 购买.
        // With today false, notTo true and status "no", the label is 未开始 and buy is disabled. With
        // today true and status "no", the label is 购买, buy is enabled and exchange is shown.
        holder.tvBuy.setText("yes".equals(item.getStatus()) ? "已领取" : notTo && !today ? "未开始" : "购买");
        holder.tvExchange.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.tvBuy.setEnabled(open);
        // Listeners are set on every bind, but a disabled view does not perform clicks and a GONE
        // view cannot be tapped.
        holder.tvBuy.setOnClickListener(v -> take(1, item));
        holder.tvExchange.setOnClickListener(v -> take(2, item));
    }

    private void take(int type, DayRrewardListInfoVo.DayRewardVo item) {
        // Type 1 buys and type 2 exchanges for points. A new repository is created per tap, and
        // the row is not rebound after success, so its label stays the same until the list
        // reloads.
        new VipRepository().takeDayReward(type, item.getId(), new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data != null) {
                    ToastUtils.show(context, data.isStateOK() ? "领取成功" : data.getMsg());
                }
            }
        });
    }

    public class ViewHolder extends ItemViewHolder {
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvBuy;
        private TextView tvExchange;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            // Buy uses tv_confirm and exchange uses tv_cancel in this layout.
            tvBuy = itemView.findViewById(R.id.tv_confirm);
            tvExchange = itemView.findViewById(R.id.tv_cancel);
        }
    }
}
