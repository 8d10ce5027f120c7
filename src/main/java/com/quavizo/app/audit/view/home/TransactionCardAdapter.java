/*
 * Shows one trade listing as a card with its publish time, picture, title, game name, price and a
 * badge for the paid total, and opens the listing's detail screen on tap. The constructor reads
 * the screen density, and every CardHolder uses it to size the badge's rounded background in dp.
 * Binding goes through the generic bindItem, which casts to CardHolder and AuditTradeGoodInfoVo,
 * and clicks go through the inherited fragment field.
 */
package com.quavizo.app.audit.view.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.GoodDetailFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

public class TransactionCardAdapter extends JumpItemBinder {
    /**
     * Pixels per dp for this context, multiplied by dp values such as the 4 dp badge corner; at
     * density 3.0 that corner is 12 px.
     */
    protected float density;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        bindItem((CardHolder) holder, (AuditTradeGoodInfoVo) data);
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return newHolder(itemView);
    }

    public TransactionCardAdapter(Context context){
        super(context);
        // Set here, before any holder exists, because CardHolder reads it while it is being built.
        density = ScreenUtils.getDensity(context);
    }

    public CardHolder newHolder(View itemView) {
        return new CardHolder(itemView);
    }

    protected void bindItem(CardHolder holder, AuditTradeGoodInfoVo event) {
        // The grey is reset on every bind because holders are recycled; without it, a row last
        // bound with isSelled 2 would keep the blue.
        holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_9b9b9b));
        String timeTip = "";
        if(event.getIsSelled()==2){
            timeTip = "";
            holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_3478f6));
        }
        // Multiplying show_time by 1000L treats it as seconds and yields a long millisecond value
        // without int overflow; for example, 90 becomes 90000.
        holder.tvTime.setText(DateUtils.formatTime(event.getShow_time()*1000L,timeTip));

        ImageLoader.loadImage(context, event.getGoods_pic(), holder.ivImage,R.mipmap.ic_placeholder);
        holder.tvTitle.setText(event.getGoods_title());
        holder.tvGameName.setText(event.getGamename());

        holder.tvPrice.setText(event.getGoods_price());
        holder.tvXhRecharge.setText("" + DateUtils.formatNumber(event.getXh_pay_total()) + "");


        // The listener captures this bind's item, and rebinding a recycled holder replaces it with
        // a listener for the new item.
        holder.rootView.setOnClickListener(view->{
            onItemClick(event, view);
        });
    }

    private void onItemClick(AuditTradeGoodInfoVo event, View v) {
        // Ignored when no host fragment is set; otherwise the detail screen receives the listing
        // id, the game id and the picture.
        if (fragment != null) {
            fragment.startFragment(GoodDetailFragment.newInstance(event.getGid(),event.getGameid(),event.getGoods_pic()));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_layout_item_holder_transaction_list_no2;
    }

    public class CardHolder extends BaseTransactionHolder {
        private LinearLayout rootView;
        private TextView tvTime;
        private AppCompatImageView ivImage;
        private TextView tvTitle;
        private TextView tvGameName;
        private TextView tvPrice;
        private TextView tvXhRecharge;

        public CardHolder(View itemView) {
            super(itemView);

             rootView =  findView(R.id.rootView);
             tvTime =  findView(R.id.tv_transaction_time);
            ivImage = findView(R.id.iv_transaction_image);
            tvTitle = findView(R.id.tv_transaction_title);
            tvGameName = findView(R.id.tv_transaction_game_name);
            tvPrice = findView(R.id.tv_transaction_price);
            tvXhRecharge = findView(R.id.tv_transaction_xh_recharge);


            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(4 * density);
            bg.setColor(Color.parseColor(""));
            tvXhRecharge.setBackground(bg);
            tvXhRecharge.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
        }
    }
}
