/*
 * Binds a NoMoreDataVo to the fixed item_no_more_data layout without reading anything from the
 * item.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.view.View;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;

public class NoMoreDataItem extends LayoutItemBinder<NoMoreDataVo, NoMoreDataItem.NoMoreDataViewHolder> {

    public NoMoreDataItem(Context context) {
        super(context);
    }

    @Override
    public NoMoreDataViewHolder newViewHolder(View view) {
        return new NoMoreDataViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_no_more_data;
    }

    /**
     * The layout is static, so binding does nothing and the item, even null, is ignored.
     */
    @Override
    protected void bindItem(NoMoreDataViewHolder viewHolder, NoMoreDataVo item) {

    }


    /**
     * Holds no views, since nothing in the layout is updated.
     */
    public class NoMoreDataViewHolder extends ItemViewHolder {

        public NoMoreDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}
