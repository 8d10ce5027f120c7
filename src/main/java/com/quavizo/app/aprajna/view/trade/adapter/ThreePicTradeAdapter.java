/*
 * Binds one trade goods record into a list row with a date line, a game icon, up to three goods
 * pictures, a title, the game name and a price. AuditBaseAdapter gets the layout id and holder
 * factory from here. bindItem picks the date format by sale state and shows or hides each picture
 * slot on its own.
 */
package com.quavizo.app.aprajna.view.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

public class ThreePicTradeAdapter extends AuditBaseAdapter<AuditTradeGoodInfoVo, ThreePicTradeAdapter.ThreePicHolder> {

    public ThreePicTradeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_trade_item1;
    }

    @Override
    public ThreePicHolder createViewHolder(View view) {
        return new ThreePicHolder(view);
    }

    @Override
    protected void bindItem(ThreePicHolder holder, AuditTradeGoodInfoVo vo) {
        // The color is set again on every bind, so the date looks the same whatever state the
        // holder's view had before.
        holder.dateText.setTextColor(Color.parseColor("#cccccc"));

        // Any isSelled value other than 2 keeps the full year-to-minute format.
        String dateFormat = "yyyy-MM-dd HH:mm";
        // 已成交的商品显示成交时间
        if(vo.getIsSelled() == 2){
            dateFormat = "成交时间：MM-dd HH:mm";
        }
        // Seconds times the long 1000 gives milliseconds in long arithmetic, so a large timestamp
        // cannot overflow an int.
        holder.dateText.setText(DateUtils.formatDate(vo.getShow_time() * 1000L, dateFormat));

        // The game icon is loaded without an empty check, unlike the three goods pictures below.
        ImageLoader.loadImage(mContext, vo.gameicon, holder.gameIcon, R.mipmap.ic_placeholder);
        // Each slot is decided alone. With goods_pic and goods_pic2 set and goods_pic1 empty, pic1
        // and pic3 are shown and pic2 is GONE.
        if (!TextUtils.isEmpty(vo.getGoods_pic())) {
            ImageLoader.loadImage(mContext, vo.getGoods_pic(), holder.pic1, R.mipmap.ic_placeholder);
            holder.pic1.setVisibility(View.VISIBLE);
        } else {
            holder.pic1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(vo.goods_pic1)) {
            ImageLoader.loadImage(mContext, vo.goods_pic1, holder.pic2, R.mipmap.ic_placeholder);
            holder.pic2.setVisibility(View.VISIBLE);
        } else {
            holder.pic2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vo.goods_pic2)) {
            ImageLoader.loadImage(mContext, vo.goods_pic2, holder.pic3, R.mipmap.ic_placeholder);
            holder.pic3.setVisibility(View.VISIBLE);
        } else {
            holder.pic3.setVisibility(View.GONE);
        }


        holder.titleText.setText(vo.getGoods_title());
        holder.gameNameText.setText(vo.getGamename());

        // The price only gets the yuan sign in front, with no formatting.
        holder.moneyText.setText("¥" + vo.getGoods_price());

    }


    public class ThreePicHolder extends ItemViewHolder {

        private TextView dateText;
        private ImageView gameIcon;
        private ImageView pic1;
        private ImageView pic2;
        private ImageView pic3;
        private TextView titleText;
        private TextView gameNameText;
        private TextView moneyText;

        public ThreePicHolder(View itemView) {
            super(itemView);

            dateText = findView(R.id.date);
            gameIcon = findView(R.id.game_icon);
            pic1 = findView(R.id.pic1);
            pic2 = findView(R.id.pic2);
            pic3 = findView(R.id.pic3);
            titleText = findView(com.library.R.id.content);
            gameNameText = findView(R.id.game_name);
            moneyText = findView(R.id.money);

        }
    }
}
