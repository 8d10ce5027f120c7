/*
 * Binds placeholder rows that only take up space in a list. Each row uses the item_blank layout,
 * and binding just resizes its blank view to full width and a fixed height. createViewHolder
 * returns a BlankViewHolder, and bindItem depends on that through its casts: any other holder
 * type, or an item that is not a BlankDataVo, throws ClassCastException.
 */
package com.quavizo.app.core.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.nodata.BlankDataVo;

public class BlankItemAdapter extends LayoutItemBinder {

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        bindBlankViewHolder((BlankViewHolder)holder,(BlankDataVo)item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_blank;
    }

    public class BlankViewHolder extends ItemViewHolder {

        private View blankView;

        public BlankViewHolder(View itemView) {
            super(itemView);

            blankView = findView(R.id.view_blank);
        }
    }

    public BlankItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createViewHolder4(view);
    }

    public BlankViewHolder createViewHolder4(View view) {
        return new BlankViewHolder(view);
    }

    protected void bindBlankViewHolder(BlankViewHolder viewHolder,BlankDataVo item){
        // Height is 120 times the value dpToPx returns, and the int cast drops any fraction. For
        // example, 3.0 gives 360 px and 1.33 gives 159.6, which becomes 159.
        int blankHeight = (int) (ScreenUtils.dpToPx(context) * 120);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,blankHeight);
        viewHolder.blankView.setLayoutParams(layoutParams);
    }

}
