/*
 * Binds rows of the new recycle list. bindItem casts each item to XhGameNewRecycleListVo.DataBean
 * and fills in the icon, name, genre, account and a coupon total whose amount is coloured red.
 * Tapping the row container asks the hosting fragment to jump, using info that JumpInfoFactory
 * builds from that item.
 */
package com.quavizo.app.core.view.recycle.list;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.data.model.recycle.XhGameNewRecycleListVo;
import com.quavizo.app.glide.ImageLoader;

public class NewRecycleListAdapter extends JumpItemBinder {

    public NewRecycleListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_xh_new_layout;
    }

    public NewRecycleListHolder newHolder(View itemView) {
        return new NewRecycleListHolder(itemView);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // Delegates to the typed overload; a holder or item of another type throws
        // ClassCastException.
        bindItem((NewRecycleListHolder) holder, (XhGameNewRecycleListVo.DataBean) item);
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return newHolder(itemView);
    }

    protected void bindItem(NewRecycleListHolder holder, XhGameNewRecycleListVo.DataBean item) {
        ImageLoader.loadImage(context, item.getGameicon(), holder.gameIconView);
        holder.gameNameView.setText(item.getGamename());

        holder.gameIntroView.setText(item.getGenre_str());

        holder.xhAccountView.setText(item.getXh_showname());

        // The label is exactly 9 characters, so index 9 is where the amount starts. For example, a
        // total of 120 gives a 12-character string, and the span covers indices 9 to 12, colouring
        // "120". A null total is concatenated as "null" and coloured the same way.
        String str="可兑代金券总金额："+item.getTotal();
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        // colour the amount that follows the 9-character label
        ss.setSpan(red, 9, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.couponAmountView.setText(ss);

        // The listener is reset on every bind, so a recycled row jumps for the item it now shows.
        holder.containerView.setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(XhGameNewRecycleListVo.DataBean item, View v) {
        // Without a host fragment the tap is ignored.
        if (fragment != null) {
            fragment.jump(JumpInfoFactory.create(item),1);
        }
    }

    public class NewRecycleListHolder extends ItemViewHolder {

        private ImageView gameIconView;
        private TextView gameNameView;
        private TextView gameIntroView;
        private RelativeLayout containerView;
        private TextView xhAccountView;
        private TextView couponAmountView;

        public NewRecycleListHolder(View itemView) {
            super(itemView);
            gameIconView = findView(R.id.iv_game_icon);
            gameNameView = findView(R.id.tv_game_name);
            gameIntroView = findView(R.id.tv_game_intro);

            containerView = findView(R.id.rl_xh_container);

            xhAccountView = findView(R.id.tv_xh_account);
            couponAmountView = findView(R.id.tv_xh_coupon_amount);
        }
    }
}
