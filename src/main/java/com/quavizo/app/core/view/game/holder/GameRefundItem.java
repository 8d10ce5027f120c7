/*
 * Binds a refund entry row whose only behavior is a tap on its icon, which opens
 * RefundMainFragment through the host fragment. bindItem never reads the item value and sets only
 * the click listener.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.detail.GameRefundVo;
import com.quavizo.app.core.view.refund.RefundMainFragment;

public class GameRefundItem extends LayoutItemBinder<GameRefundVo, GameRefundItem.GameRefundViewHolder> {

    public GameRefundItem(Context context) {
        super(context);
    }

    @Override
    public GameRefundViewHolder newViewHolder(View rootView) {
        return new GameRefundViewHolder(rootView);
    }

    @Override
    protected void bindItem(GameRefundViewHolder holder, GameRefundVo vo) {
        holder.refundIcon.setOnClickListener(view -> {
            onRefundClick(view);
        });
    }


    private void onRefundClick(View view) {
        // Short-circuit order means checkLogin is called only when a fragment is attached. When it
        // returns false, nothing is opened.
        if (fragment != null && fragment.checkLogin()) {
            fragment.startFragment(new RefundMainFragment());
        }
    }


    /**
     * Declared as an inner class, so each holder keeps a reference to its binder.
     */
    public class GameRefundViewHolder extends ItemViewHolder {
        private AppCompatImageView refundIcon;

        public GameRefundViewHolder(View itemView) {
            super(itemView);
            refundIcon = findView(R.id.iv);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_detail_refund;
    }
}
