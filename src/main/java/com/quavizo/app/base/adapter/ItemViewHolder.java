/*
 * ViewHolder that caches child views by id, so repeated lookups while binding skip a fresh
 * findViewById.
 */
package com.quavizo.app.base.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Recyclerview ViewHolder
 */

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public View itemView;
    private final SparseArray<View> viewCache;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.viewCache = new SparseArray<>();
        this.itemView = itemView;
    }

    /**
     * A cache miss falls back to findViewById on the root view. The unchecked cast means a
     * mismatched target type fails with ClassCastException at the caller.
     */
    public <T extends View> T findView(@IdRes int res) {
        View view = viewCache.get(res);

        if (view == null) {
            view = super.itemView.findViewById(res);
            viewCache.put(res, view);
        }
        return ((T) view);

    }
}
