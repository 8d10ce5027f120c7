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

public class ItemAdapter<T> extends RecyclerView.a_2<RecyclerView.w> {

    /**
     * View types at or above this offset skip the binder lifecycle callbacks below.
     */
    private final int viewTypeOffset = 10000;
    private ItemBinderRegistry typePool;
    private List<T> items;
    private LayoutInflater inflater;
    public HashMap<Integer,Object> extras = new HashMap<>();


    public ItemAdapter(@NonNull Builder builder) {
        // The builder must be non-null; its registry is shared with the adapter, so binders
        // registered on the builder later still take effect.
        com.jcodecraeer.xrecyclerview.a.a_2.a(builder);
        this.items = new ArrayList<>();
        this.typePool = builder.typePool;
    }


    /**
     * 获取不同的类型
     *
     * @param postion 位置
     * @return 类型
     */
    @Override
    public int a(int postion) {
        // The view type is the item class's index in the registry, so every item class shown must
        // be registered.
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
        com.jcodecraeer.xrecyclerview.a.a_2.a(data);
        // The caller's list is kept as is, so later changes to it change the rows this adapter
        // reports.
        this.items = data;
    }

    public void addItem(@NonNull T item) {
        com.jcodecraeer.xrecyclerview.a.a_2.a(item);
        this.items.add(item);
        // 最后一条就是要添加的数据
        d(items.size() - 1);
    }

    public void addItems(@NonNull List<T> data) {
        com.jcodecraeer.xrecyclerview.a.a_2.a(data);
        this.items.addAll(data);
        // 上一条数据到最后一条就是要插入的数据
        b(items.size() - data.size(), items.size());
    }

    public ItemAdapter putExtra(int index, Object extra) {
        if (extra != null) {
            this.extras.put(index, extra);
        }
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.w a(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());

        }

        ItemBinder<?, ?> delegate = typePool.getBinder(viewType);
        // The same extras map is passed to every binder before each holder is created, so putExtra
        // calls made after creation can still be seen.
        delegate.setViewTags(extras);
        return delegate.onCreateViewHolder(inflater, parent);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void a(@NonNull RecyclerView.w holder, int position) {
        a(holder, position, Collections.emptyList());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void a(@NonNull RecyclerView.w holder, int position, @NonNull List<Object> payloads) {
        ItemBinder binder = typePool.getBinder(holder.h());
        // Here setSpanCount receives the row position and setSpanSize receives the total item
        // count.
        binder.setSpanCount(position);
        binder.setSpanSize(a());
        binder.bindViewHolder(holder, items.get(position), payloads);

        // Click lambdas capture the position at bind time, so after an insert or remove without a
        // rebind a click can report a stale position or data.
        holder.a.setOnClickListener(view -> onItemClick(position, view));
        holder.a.setOnLongClickListener(view -> onItemLongClick(position, view));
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
        // Returning true consumes the long press even when no listener is set.
        return true;
    }

    @Override
    public int a() {
        return null != items ? items.size() : 0;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public final long b(int position) {
        int viewType = a(position);
        return ((ItemBinder) typePool.getBinder(viewType)).getItemId2(items.get(position));
    }

    @Override
    public final void a(@NonNull RecyclerView.w holder) {
        if (holder.h() < viewTypeOffset) {
            getItemBinder(holder).onViewDetached(holder);
        }
    }

    @Override
    public final boolean b(@NonNull RecyclerView.w holder) {
        if (holder.h() < viewTypeOffset) {
            return getItemBinder(holder).onFailedToRecycle(holder);
        }
        return false;
    }

    @Override
    public final void c(@NonNull RecyclerView.w holder) {
        if (holder.h() < viewTypeOffset) {
            getItemBinder(holder).onViewAttached(holder);
        }
    }

    @Override
    public final void d(@NonNull RecyclerView.w holder) {
        if (holder.h() < viewTypeOffset) {
            getItemBinder(holder).onViewRecycled(holder);
        }
    }

    private ItemBinder getItemBinder(RecyclerView.w holder) {
        return typePool.getBinder(holder.h());
    }


    public static class Builder<T> {

        private ItemBinderRegistry typePool = new ItemBinderRegistry();

        public Builder() {
        }

        public Builder register(
                @NonNull Class<? extends T> clazz, @NonNull ItemBinder itemBinder) {
            com.jcodecraeer.xrecyclerview.a.a_2.a(clazz);
            com.jcodecraeer.xrecyclerview.a.a_2.a(itemBinder);
            typePool.register(clazz, itemBinder);
            return this;
        }

        public ItemAdapter build() {
            return new ItemAdapter(this);
        }
    }

    /**
     * 获取 viewType 的索引
     */
    public int getTypeIndex(Object item) {
        // The lookup is by exact runtime class, so a subclass of a registered class needs its own
        // registration.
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
