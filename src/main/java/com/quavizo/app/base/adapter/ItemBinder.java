package com.quavizo.app.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * ItemBinder 通用接口
 */
public abstract class ItemBinder<T, VH extends RecyclerView.ViewHolder> {

    /**
     * inflate item view 后设置到 view 上的 tag, key 为 tag 的 id
     */
    protected HashMap<Integer, Object> viewTags;
    protected int spanCount;
    protected int spanSize;

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * RecyclerView 的 ViewType
     *
     * @return view type
     */
    public final int getViewType(@NonNull RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition();
    }

    /**
     * 返回 item 的 ID, 默认为 item 的 hashCode, 可 override
     */
    public long getItemId2(@NonNull T item) {
        // Items that are equal under equals() share a hashCode, so equal items get the same id.
        // The int hash is widened to long.
        return item.hashCode();
    }

    /**
     * 绑定view的tagMap
     */
    public void setViewTags(HashMap<Integer, Object> viewTags) {
        this.viewTags = viewTags;
    }

    /**
     * @see {@link RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}
     */
    public abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    /**
     * @see {@link RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int, List)}}
     */
    public void bindViewHolder(@NonNull VH holder, @NonNull T item, @NonNull List<Object> payloads) {
        // Stores the item on the root view so click handlers can read it back through getTag().
        holder.itemView.setTag(item);
        bindItem(holder, item);
    }

    /**
     * bindViewHolder 的另一个版本
     * 将 普通的 bind 和 payloads 版 bind 的调用
     * 统一化
     *
     * @param holder holder
     * @param item   item
     */
    protected void bindItem(@NonNull VH holder, @NonNull T item) {
        onBindViewHolder(holder, item);
    }

    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    }

    /**
     * @see RecyclerView.Adapter#onViewRecycled(RecyclerView.ViewHolder)
     */
    public void onViewRecycled(@NonNull VH holder) {
    }

    /**
     * @see RecyclerView.Adapter#onFailedToRecycleView(RecyclerView.ViewHolder)
     */
    public boolean onFailedToRecycle(@NonNull VH holder) {
        return false;
    }

    /**
     * @see RecyclerView.Adapter#onViewAttachedToWindow(RecyclerView.ViewHolder)
     */
    public void onViewAttached(@NonNull VH holder) {
    }

    /**
     * @see RecyclerView.Adapter#onViewDetachedFromWindow(RecyclerView.ViewHolder)}
     */
    public void onViewDetached(@NonNull VH holder) {
    }
}
