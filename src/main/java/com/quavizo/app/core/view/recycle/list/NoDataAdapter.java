/*
 * Binds a placeholder row shown when there is no recycle data. The layout supplies all of the
 * content, so bindNoData fills nothing and the holder looks up no views. The class is
 * package-private, for use by the recycle list code in this package.
 */
package com.quavizo.app.core.view.recycle.list;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.data.model.recycle.NoXhDataVo;

class NoDataAdapter extends JumpItemBinder {
    public NoDataAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_xh_no_data;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return newHolder(itemView);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // The casts still require a NoDataHolder holder and a NoXhDataVo item, even though neither
        // is read.
        bindNoData((NoDataHolder)holder,(NoXhDataVo)item);
    }

    public NoDataHolder newHolder(View itemView) {
        return new NoDataHolder(itemView);
    }

    protected void bindNoData(NoDataHolder holder, NoXhDataVo item){

    }


    public class NoDataHolder extends ItemViewHolder {

        public NoDataHolder(View itemView) {
            super(itemView);
        }
    }
}
