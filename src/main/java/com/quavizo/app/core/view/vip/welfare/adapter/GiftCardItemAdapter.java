/*
 * Binds one claimed gift package row showing the game name, package name, code and expiry, each
 * exactly as received. Tapping the code copies it to the clipboard through DateUtils and confirms
 * with a toast.
 */
package com.quavizo.app.core.view.vip.welfare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.welfare.MyGiftCardListVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.utils.DateUtils;

/**
 * 我的礼包 item: 游戏, 礼包名, 礼包码 (点击复制), 有效期
 */
public class GiftCardItemAdapter extends LayoutItemBinder<MyGiftCardListVo.DataBean, GiftCardItemAdapter.ViewHolder> {

    public GiftCardItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_gift_card;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void bindItem(ViewHolder holder, MyGiftCardListVo.DataBean item) {
        holder.tvGame.setText(item.getGamename());
        holder.tvName.setText(item.getCard_name());
        // The code view is both the display and the copy button.
        holder.tvCode.setText(item.getCard());
        holder.tvTime.setText(item.getExpiry());
        holder.tvCode.setOnClickListener(v -> {
            // The toast appears only when the copy call returns true; a false result passes
            // without any message.
            if (DateUtils.copyToClipboard(context, item.getCard())) {
                ToastUtils.show(context, "礼包码已复制");
            }
        });
    }

    public class ViewHolder extends ItemViewHolder {
        private TextView tvGame;
        private TextView tvName;
        private TextView tvCode;
        private TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGame = itemView.findViewById(R.id.tv_game_name);
            // The package name sits in tv_title and the game name in tv_game_name.
            tvName = itemView.findViewById(R.id.tv_title);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
