/*
 * Supplies the layout and holder for an anti-addiction row, then passes each bind to bindItem with
 * the holder and AntiAddictionVo cast to their concrete types.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.mainpage.AntiAddictionVo;

public class AntiAddictionAdapter extends LayoutItemBinder {

    public AntiAddictionAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_game_anit_addiction;
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    /**
     * Public and typed as the concrete holder; createViewHolder delegates here, so both paths
     * build the same holder.
     */
    public AntiAddictionViewHolder createHolder(View view) {
        return new AntiAddictionViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        // The item must be an AntiAddictionVo and the holder one built by createViewHolder, or a
        // ClassCastException is thrown here.
        bindItem((AntiAddictionViewHolder)holder,(AntiAddictionVo)o);
    }

    public class AntiAddictionViewHolder extends ItemViewHolder {

        public AntiAddictionViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    protected void bindItem(AntiAddictionViewHolder holder, AntiAddictionVo data){

    }
}
