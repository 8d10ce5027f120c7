/*
 * Binds one trade goods record into a list row with a date, a goods picture, an accumulated-pay
 * line, the game name and a price. The class gives its AuditBaseAdapter parent the layout id and
 * the holder factory. The holder looks up each child view once, and bindItem fills those views
 * from the record.
 */
package com.quavizo.app.aprajna.view.trade.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

public class PicInfoTradeAdapter extends AuditBaseAdapter<AuditTradeGoodInfoVo, PicInfoTradeAdapter.PicInfoHolder> {

    public PicInfoTradeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_trade_item2;
    }

    @Override
    public PicInfoHolder createViewHolder(View view) {
        return new PicInfoHolder(view);
    }

    @Override
    protected void bindItem(PicInfoHolder holder, AuditTradeGoodInfoVo vo) {
        // show_time is in seconds, and the long literal makes the multiplication long. So
        // 1,700,000,000 s becomes 1,700,000,000,000 ms instead of overflowing an int.
        holder.dateText.setText(DateUtils.formatDate(vo.getShow_time() * 1000L, "yyyy-MM-dd HH:mm"));

        ImageLoader.loadImage(mContext, vo.getGoods_pic(), holder.pic, R.mipmap.img_placeholder_h);

        // The pay total goes through DateUtils.formatMoney before the fixed prefix and the 元
        // suffix are added around it.
        holder.infoText.setText("小号累充" + DateUtils.formatMoney(vo.getXh_pay_total()) + "元");
        holder.gameNameText.setText(vo.getGamename());

        // The price is shown as returned, with only the yuan sign added in front and no number
        // formatting.
        holder.moneyText.setText("¥" + vo.getGoods_price());

    }


    public class PicInfoHolder extends ItemViewHolder {

        private LinearLayout rootLayout;
        private TextView dateText;
        private ImageView pic;
        private TextView infoText;
        private TextView gameNameText;
        private TextView moneyText;

        public PicInfoHolder(View itemView) {
            super(itemView);

            rootLayout = findView(R.id.rootView);
            dateText = findView(R.id.date);
            pic = findView(R.id.pic);
            // This id comes from the library module's R class, not the app's R.
            infoText = findView(com.library.R.id.info);
            gameNameText = findView(R.id.game_name);
            moneyText = findView(R.id.money);
        }
    }
}
