/*
 * Shared RecyclerView adapter over a list the caller passes in. onCreateViewHolder inflates the
 * subclass's getLayoutId() and hands the view to buildViewHolder, and onBindViewHolder sets a
 * click handler and then calls bindItem with the item at that position. Subclasses supply the
 * layout, the holder and the binding, and an optional ItemClickListener receives the view,
 * position and item on each click. The adapter keeps the caller's list reference, so clear and the
 * add methods change that same list.
 */
package com.quavizo.app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.adapter.ItemClickListener;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected Context context;

    protected List<T> items;

    protected ItemClickListener listener;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to RecyclerView, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return buildViewHolder(view);
    }

    public abstract BaseViewHolder buildViewHolder(View view);

    public abstract int getLayoutId();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The lambda captures the position at bind time, so a click reports that position until
        // the row is bound again.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
        bindItem(holder, items.get(position), position);
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, T data, int position);

    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(view, position, items.get(position));
        }
    }

    /**
     * Empties the list without any notify call, so refreshing the view is left to the caller.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Swaps the list reference without notifying RecyclerView.
     */
    public void setItems(List<T> items) {
        java.util.Objects.requireNonNull(items);
        this.items = items;
    }

    public void addItem(T item) {
        java.util.Objects.requireNonNull(item);
        this.items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(List<T> items) {
        java.util.Objects.requireNonNull(items);
        this.items.addAll(items);
        // The start index is the size after the add minus the number added. With 5 items and 3
        // added, the size becomes 8, so the range starts at 5 with a count of 3.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public <T extends View> T findView(int id) {
            return itemView.findViewById(id);
        }

        public <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
