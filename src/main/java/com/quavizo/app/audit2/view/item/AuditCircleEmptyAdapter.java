/*
 * Binds the empty-state row of a RecyclerView list. It supplies the audit_item_circle_empty layout
 * and wraps the inflated view in a holder, but copies no data into it, so the row shows only what
 * the layout itself draws.
 */
package com.quavizo.app.audit2.view.item;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit2.data.circle.AuditCircleEmptyVo;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;

public class AuditCircleEmptyAdapter extends LayoutItemBinder {

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object o) {
        // Both casts are unchecked until runtime, so a holder other than EmptyHolder or an item
        // other than AuditCircleEmptyVo throws ClassCastException here.
        bind((EmptyHolder) holder, (AuditCircleEmptyVo) o);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return buildHolder(view);
    }

    public AuditCircleEmptyAdapter(Context context) {
        super(context);
    }

    public EmptyHolder buildHolder(View view) {
        return new EmptyHolder(view);
    }

    protected void bind(EmptyHolder holder, AuditCircleEmptyVo data) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_item_circle_empty;
    }

    public class EmptyHolder extends ItemViewHolder {

        public EmptyHolder(View view) {
            super(view);
        }
    }
}
