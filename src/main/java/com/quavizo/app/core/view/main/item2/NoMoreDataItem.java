/*
 * Shows the end-of-list footer for a NoMoreDataVo without reading any of its fields. Its only
 * behaviour is that tapping the ll_game_hell view starts MainActivity with tab_id set to 1.
 */
package com.quavizo.app.core.view.main.item2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.MainActivity;

public class NoMoreDataItem extends LayoutItemBinder<NoMoreDataVo, NoMoreDataItem.NoMoreDataHolder> {
    public NoMoreDataItem(Context context) {
        super(context);
    }

    protected void bindItem(NoMoreDataHolder holder, NoMoreDataVo data) {
        // The listener captures no item state, so setting it again on each bind gives the same
        // behaviour every time.
        holder.findView(R.id.ll_game_hell).setOnClickListener(this::openMainActivity);
    }

    private void openMainActivity(View v) {
        Intent i = new Intent(context, MainActivity.class);
        // Stored as an int extra, so a reader must use getIntExtra to get 1 back.
        i.putExtra("tab_id", 1);
        context.startActivity(i);
    }

    public NoMoreDataHolder newHolder(View itemView) {
        return new NoMoreDataHolder(itemView);
    }

    public class NoMoreDataHolder extends ItemViewHolder {

        public NoMoreDataHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_no_more_data;
    }
}
