/*
 * Binds one gift row for GameGiftFragment. The row shows the gift name, its content, and either
 * the user's code or the remaining stock. Its action button sends the click to one of three page
 * methods depending on the gift. The row's info area opens the gift details on the page.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameGiftItemVo;
import com.quavizo.app.core.view.game.GameGiftFragment;

/**
 * 游戏礼包 item (GameGiftFragment): 礼包名, 内容, 剩余或已领的礼包码; 点击礼包看详情. 按钮: 会员礼包 (card_type 3)
 * 提示开通会员, 领完的可淘号, 其余领取.
 */
public class GameGiftBinder extends LayoutItemBinder<GameGiftItemVo.GameGiftVo, GameGiftBinder.ViewHolder> {

    public GameGiftBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_gift;
    }

    @Override
    public ViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    protected void bindItem(ViewHolder holder, GameGiftItemVo.GameGiftVo item) {
        // The host fragment must be a GameGiftFragment; the cast throws a ClassCastException for
        // any other host.
        GameGiftFragment page = (GameGiftFragment) fragment;
        // getCardid must be a decimal integer string, because parseInt runs on every bind,
        // including for gifts the user has already taken.
        int cardId = Integer.parseInt(item.getCardid());
        // Stock counts as empty only when cardkucun is exactly "0"; any other string, including
        // null, counts as in stock.
        boolean taken = item.getIs_get_card(), vip = item.getCard_type() == 3, empty = "0".equals(item.getCardkucun());
        holder.tvName.setText(item.getCardname());
        holder.tvContent.setText(item.getCardcontent());
        // A taken gift shows its code. Otherwise the remaining and total stock show, for example 5
        // of 100 as "剩余 5/100".
        holder.tvStock.setText(taken ? "礼包码：" + item.getCard() : "剩余 " + item.getCardkucun() + "/" + item.getCardcountall());
        holder.info.setOnClickListener(v -> page.showCardDetail(item));
        // The label is chosen in this order: taken, then VIP, then empty, then claim. So an empty
        // VIP gift still shows the VIP label.
        holder.tvAction.setText(taken ? "已领取" : vip ? "会员领取" : empty ? "淘号" : "领取");
        // Only taken gifts are disabled, so the click handler below runs only for gifts not yet
        // taken.
        holder.tvAction.setEnabled(!taken);
        // The branches follow the label order. For example, a gift with card_type 1 and stock "0"
        // calls exchangeCard(cardId), while card_type 3 always shows the VIP tips, whatever the
        // stock.
        holder.tvAction.setOnClickListener(v -> {
            if (vip) {
                page.showVipTips();
            } else if (empty) {
                page.exchangeCard(cardId);
            } else {
                page.fetchCard(cardId);
            }
        });
    }

    /**
     * Holds the row's views, found once when the holder is created.
     */
    public class ViewHolder extends ItemViewHolder {
        private View info;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvStock;
        private TextView tvAction;

        public ViewHolder(View itemView) {
            super(itemView);
            info = itemView.findViewById(R.id.ll_gift_info);
            tvName = itemView.findViewById(R.id.tv_gift_name);
            tvContent = itemView.findViewById(R.id.tv_gift_content);
            tvStock = itemView.findViewById(R.id.tv_gift_stock);
            tvAction = itemView.findViewById(R.id.tv_gift_action);
        }
    }
}
