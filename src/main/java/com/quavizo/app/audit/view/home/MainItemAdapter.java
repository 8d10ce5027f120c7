/*
 * Binds one title row of the home list by showing a TitleItem's title in a single TextView from
 * the item layout. The generic bindItem casts the recycled holder and the item, then hands them to
 * the typed overload.
 */
package com.quavizo.app.audit.view.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.view.transaction.TransactionHomeFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;

public class MainItemAdapter extends JumpItemBinder {
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        // Throws ClassCastException unless the holder came from createViewHolder and the item is a
        // TitleItem.
        bindItem((ItemHolder) holder, (TransactionHomeFragment.TitleItem) data);
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return newHolder(itemView);
    }

    public MainItemAdapter(Context context){
        super(context);
    }

    public ItemHolder newHolder(View itemView) {
        return new ItemHolder(itemView);
    }

    protected void bindItem(ItemHolder holder, TransactionHomeFragment.TitleItem event) {
        holder.textView.setText(event.title);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_layout_item_holder_main_item;
    }

    public class ItemHolder extends BaseTransactionHolder {
        private TextView textView;

        public ItemHolder(View itemView) {
            super(itemView);

            // Looked up once per holder, so a rebind only has to set the text.
            textView = findView(R.id.tv);

        }
    }
}
