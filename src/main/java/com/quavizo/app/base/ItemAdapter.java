/*
 * RecyclerView adapter that renders a mixed list by sending each item to an ItemBinder chosen by
 * the item's class. The Builder fills an ItemBinderRegistry, and the built adapter keeps that same
 * registry. getItemViewType turns an item into a registry index, and the create, bind, attach,
 * detach and recycle callbacks look the binder up again by that view type. The add methods post
 * insert notifications, while clear, clearData, addData and addAllData change the data silently
 * and need a notify method afterwards.
 */
package com.quavizo.app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.base.adapter.ItemBinder;
import com.quavizo.app.base.registry.ItemBinderRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types at or above this value skip the binder lifecycle callbacks below.
     */
    private final int viewTypeOffset = 10000;
    private ItemBinderRegistry typePool;
    private List<T> items;
    private LayoutInflater inflater;
    /**
     * Values set through putExtra or setTag, keyed by int and handed to each binder in
     * onCreateViewHolder.
     */
    public HashMap<Integer,Object> extras = new HashMap<>();


    public ItemAdapter(@NonNull Builder builder) {
        java.util.Objects.requireNonNull(builder);
        this.items = new ArrayList<>();
        // The registry is shared with the Builder, not copied, so a later register on that same
        // Builder also affects this adapter.
        this.typePool = builder.typePool;
    }


    /**
     * 获取不同的类型
     *
     * @param postion 位置
     * @return 类型
     */
    @Override
    public int getItemViewType(int postion) {
        // The view type is the registry index for the item's runtime class, so each class shown in
        // the list needs a registered binder.
        return getTypeIndex(getItems().get(postion));
    }

    public List<?> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
    }

    public List<T> getData() {
        return items;
    }

    public void setItems(@NonNull List<T> data) {
        java.util.Objects.requireNonNull(data);
        // Keeps the caller's list itself and sends no notification, so later changes to that list
        // show up here.
        this.items = data;
    }

    public void addItem(@NonNull T item) {
        java.util.Objects.requireNonNull(item);
        // With 4 items before the call, the new item lands at position 4.
        this.items.add(item);
        // 最后一条就是要添加的数据
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(@NonNull List<T> data) {
        java.util.Objects.requireNonNull(data);
        // For example, 3 existing items plus 2 new ones notify an insert of 2 starting at position
        // 3.
        this.items.addAll(data);
        // 上一条数据到最后一条就是要插入的数据
        notifyItemRangeInserted(items.size() - data.size(), data.size());
    }

    /*只改数据，不通知；之后调用notifyDataChanged/refresh*/
    public void clear() {
        items.clear();
    }

    public void clearData() {
        items.clear();
    }

    public void addData(@NonNull T item) {
        items.add(item);
    }

    public void addAllData(@NonNull List<T> data) {
        items.addAll(data);
    }

    public void notifyData() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public ItemAdapter setTag(int index, Object extra) {
        return putExtra(index, extra);
    }

    public ItemAdapter putExtra(int index, Object extra) {
        // Null values are skipped, so a key cannot be cleared this way. Returns the adapter for
        // chaining.
        if (extra != null) {
            this.extras.put(index, extra);
        }
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for every
        // holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());

        }

        ItemBinder<?, ?> delegate = typePool.getBinder(viewType);
        // The extras are handed over before the holder is created so the binder can use them while
        // building the view.
        delegate.setViewTags(extras);
        return delegate.onCreateViewHolder(inflater, parent);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Binds through the binder for the holder's view type. It passes the position and the
        // total item count first, then the item and any partial-update payloads.
        ItemBinder binder = typePool.getBinder(holder.getItemViewType());
        binder.setSpanCount(position);
        binder.setSpanSize(getItemCount());
        binder.bindViewHolder(holder, items.get(position), payloads);

        // The listeners capture the position at bind time and look the item up again when clicked.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(position, view));
    }

    private void onItemClick(int position, View view) {
        if(itemClickListener!=null){
            itemClickListener.onItemClickListener(view,position,items.get(position));
        }
    }

    private boolean onItemLongClick(int position, View view) {
        if(itemLongClickListener!=null){
            itemLongClickListener.onItemLongClick(view,position,items.get(position));
        }
        // Always reports the long click as consumed, even when no listener is set.
        return true;
    }

    @Override
    public int getItemCount() {
        return null != items ? items.size() : 0;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final long getItemId(int position) {
        int viewType = getItemViewType(position);
        // Ids come from the item's binder through getItemId2, using the same view type lookup as
        // binding.
        return ((ItemBinder) typePool.getBinder(viewType)).getItemId2(items.get(position));
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Lifecycle events are forwarded only for view types below viewTypeOffset.
        if (holder.getItemViewType() < viewTypeOffset) {
            getItemBinder(holder).onViewDetached(holder);
        }
    }

    @Override
    public final boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() < viewTypeOffset) {
            // For types at or above the offset, false is returned without asking any binder.
            return getItemBinder(holder).onFailedToRecycle(holder);
        }
        return false;
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() < viewTypeOffset) {
            getItemBinder(holder).onViewAttached(holder);
        }
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() < viewTypeOffset) {
            getItemBinder(holder).onViewRecycled(holder);
        }
    }

    private ItemBinder getItemBinder(RecyclerView.ViewHolder holder) {
        return typePool.getBinder(holder.getItemViewType());
    }


    /**
     * Collects class-to-binder registrations. register and bind do the same thing, and both return
     * the Builder for chaining.
     */
    public static class Builder<T> {

        private ItemBinderRegistry typePool = new ItemBinderRegistry();

        public Builder() {
        }

        public Builder register(
                @NonNull Class<? extends T> clazz, @NonNull ItemBinder itemBinder) {
            java.util.Objects.requireNonNull(clazz);
            java.util.Objects.requireNonNull(itemBinder);
            typePool.register(clazz, itemBinder);
            return this;
        }

        public Builder bind(@NonNull Class<? extends T> clazz, @NonNull ItemBinder itemBinder) {
            return register(clazz, itemBinder);
        }

        public ItemAdapter build() {
            return new ItemAdapter(this);
        }
    }

    /**
     * 获取 viewType 的索引
     */
    public int getTypeIndex(Object item) {
        // Looks up the exact runtime class; how an unregistered class is handled is left to the
        // registry.
        return this.typePool.indexOfType(item.getClass());
    }

    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener itemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClickListener(View view,int pos,Object data);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(View view,int pos,Object data);
    }
}
