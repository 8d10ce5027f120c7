/*
 * Binds a game row on the transfer screen: icon, name, genre, an optional discount badge and a
 * link to the game's detail page. createViewHolder builds a TransferGameHolder that looks up its
 * views once. The generic bindItem casts the row and fills those views on every bind. Each
 * visibility state is set explicitly, so a recycled holder never keeps the previous game's badge.
 * Tapping the detail text passes the game id and game type to the fragment, if one is attached.
 */
package com.quavizo.app.core.view.transfer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameInfoVo;

public class TransferGameAdapter extends LayoutItemBinder {

    public TransferGameAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindFragment(View view) {
        super.bindFragment(view);
    }

    public class TransferGameHolder extends ItemViewHolder {

        private ImageView ivGameIcon;
        private TextView tvGameName;
        private FrameLayout flDiscount;
        private TextView tvGameDiscount;
        private TextView tvGameType;
        private TextView tvTransferDetail;

        public TransferGameHolder(View itemView) {
            super(itemView);
            ivGameIcon = itemView.findViewById(R.id.gameIconIV);
            tvGameName = itemView.findViewById(R.id.tv_game_name);
            flDiscount = itemView.findViewById(R.id.fl_discount);
            tvGameDiscount = itemView.findViewById(R.id.tv_game_discount);
            tvGameType = itemView.findViewById(R.id.tv_game_type);
            tvTransferDetail = itemView.findViewById(R.id.tv_transfer_detail);
        }
    }

    protected void bindItem(TransferGameHolder holder, GameInfoVo item) {
        //加载图片
        Glide.with(context).load(item.getGameicon()).asBitmap().centerCrop().into(holder.ivGameIcon);
        holder.tvGameName.setText(item.getGamename());

        // showDiscount selects the badge. A value of 0, or any value other than 1 or 2, hides it.
        // A value of 1 shows the normal discount and 2 shows the flash discount. For example, a
        // value of 2 with a flash discount of 5 shows the badge with "5".
        int showDiscount = item.showDiscount();
        if (showDiscount == 0) {
            holder.flDiscount.setVisibility(View.GONE);
        } else if (showDiscount == 1 || showDiscount == 2) {
            holder.flDiscount.setVisibility(View.VISIBLE);
            if (showDiscount == 1) {
                holder.tvGameDiscount.setText(String.valueOf(item.getDiscount()));
            } else if (showDiscount == 2) {
                holder.tvGameDiscount.setText(String.valueOf(item.getFlash_discount()));
            }
        } else {
            holder.flDiscount.setVisibility(View.GONE);
        }

        holder.tvGameType.setText(item.getGenre_str());
        // The lambda captures this row's item, so a recycled holder gets a new listener that
        // points at its new game.
        holder.tvTransferDetail.setOnClickListener(view ->
                onDetailClick(item, view));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        bindItem((TransferGameHolder) holder, (GameInfoVo) item);
    }

    private void onDetailClick(GameInfoVo vo, View view) {
        // Without an attached fragment, the tap does nothing.
        if (fragment != null) {
            fragment.goGameDetail(vo.getGameid(), vo.getGame_type());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_transfer_game;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public TransferGameHolder createHolder(View view) {
        return new TransferGameHolder(view);
    }

}
