/*
 * Keeps one selected index, with -1 meaning none. A click sets it, refreshes every row with
 * notifyDataSetChanged and then informs the listener, and getSelectedItem reads the item at that
 * index.
 */
package com.quavizo.app.adapter2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SingleChoiceAdapter<T> extends BaseRecyclerAdapter<T> {
    protected int selectedPosition = -1;

    public SingleChoiceAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The position is not range-checked, and getSelectedItem later reads items at it.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public T getSelectedItem() {
        if (selectedPosition==-1){
            return null;
        }
        return items.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Overrides the click handler set in super, so each click updates selectedPosition before
        // the listener runs.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClick(view, selectedPosition, items.get(selectedPosition));
        }
    }
}
