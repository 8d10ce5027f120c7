/*
 * Binds one trade goods record into a list row with an optional picture, a title, the game name
 * and a price. The AuditBaseAdapter parent gets the layout id and holder factory from here, and
 * bindItem fills the holder's views from the record.
 */
package com.quavizo.app.aprajna.view.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.glide.ImageLoader;

public class PicTitleTradeAdapter extends AuditBaseAdapter<AuditTradeGoodInfoVo, PicTitleTradeAdapter.PicTitleHolder> {

    public PicTitleTradeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_trade_item3;
    }

    @Override
    public PicTitleHolder createViewHolder(View view) {
        return new PicTitleHolder(view);
    }

    @Override
    protected void bindItem(PicTitleHolder holder, AuditTradeGoodInfoVo vo) {

        // An empty or null picture hides the view with GONE. Setting VISIBLE in the other branch
        // matters when a holder hidden for an earlier item is bound to one that has a picture.
        if (!TextUtils.isEmpty(vo.getGoods_pic())) {
            ImageLoader.loadImage(mContext, vo.getGoods_pic(), holder.pic, R.mipmap.ic_placeholder);
            holder.pic.setVisibility(View.VISIBLE);
        } else {
            holder.pic.setVisibility(View.GONE);
        }

        holder.titleText.setText(vo.getGoods_title());
        holder.gameNameText.setText(vo.getGamename());

        // The price only gets the yuan sign in front, with no formatting.
        holder.moneyText.setText("¥" + vo.getGoods_price());

    }


    public class PicTitleHolder extends ItemViewHolder {

        private ImageView pic;
        private TextView titleText;
        private TextView gameNameText;
        private TextView moneyText;

        public PicTitleHolder(View itemView) {
            super(itemView);
            pic = findView(R.id.pic);
            // The title view uses the library module's content id rather than an app id.
            titleText = findView(com.library.R.id.content);
            gameNameText = findView(R.id.game_name);
            moneyText = findView(R.id.money);

        }
    }
}
