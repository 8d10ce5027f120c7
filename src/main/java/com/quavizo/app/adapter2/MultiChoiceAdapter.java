/*
 * Adds toggle selection on top of the base adapter. A click flips a position in checkedPositions,
 * selectAll marks every index and clearSelection empties the map. Each change calls
 * notifyDataSetChanged so subclasses can redraw through isSelected. Selection is stored by index,
 * so it refers to positions rather than to the items themselves.
 */
package com.quavizo.app.adapter2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class MultiChoiceAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * Keys are positions, kept sorted by TreeMap so getSelectedItems returns items in list order;
     * the value 1 marks a position as selected.
     */
    protected Map<Integer, Integer> checkedPositions = new TreeMap<>();

    public MultiChoiceAdapter(Context context, List<T> items) {
        super(context, items);
    }

    public void clearSelection() {
        checkedPositions.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0, size = items.size(); i < size; i++) {
            checkedPositions.put(i, 1);
        }
        notifyDataSetChanged();
    }

    public List<T> getSelectedItems() {
        if (checkedPositions == null) return null;
        List<T> selections = new ArrayList<>();
        for (Integer position : checkedPositions.keySet()) {
            // For example, after clicks on 3 and then 0, the keys iterate as 0, 3, so the result
            // holds item 0 followed by item 3.
            if (checkedPositions.get(position) == 1) {
                selections.add(items.get(position));
            }
        }
        return selections;
    }

    /**
     * Only whether the key is present decides selection; the stored value is not read.
     */
    protected boolean isSelected(int position) {
        for (Integer keyPosition : checkedPositions.keySet()) {
            if (keyPosition == position)
                return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Replaces the listener the base class just set, so a click toggles the selection before
        // the external listener is told.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        if (checkedPositions.containsKey(position)) {
            checkedPositions.remove(position);
        } else {
            checkedPositions.put(position, 1);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemClick(view, position, items.get(position));
        }
    }
}
