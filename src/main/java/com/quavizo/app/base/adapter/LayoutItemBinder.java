/*
 * Layout-based ItemBinder that inflates getLayoutRes(), copies the binder's view tags onto the new
 * root, takes the hosting fragment from those tags and wraps the view in a holder. Holder creation
 * and binding each pass through a chain of overridable methods, so a subclass can hook in at any
 * step. Binding ends in an empty onBindViewHolder(ViewHolder, Object). The fragment field is
 * rewritten on every inflation, and JumpItemBinder relies on it.
 */
package com.quavizo.app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;

/**
 * ItemBinder 中间层, 简单的层
 */
@SuppressWarnings("unchecked")
public abstract class LayoutItemBinder<T, VH extends ItemViewHolder> extends ItemBinder<T, VH> {


    protected Context context;

    protected BaseFragment fragment;

    public LayoutItemBinder(Context context) {
        this.context = context;
    }

    public abstract int getLayoutRes();

    /*子类以不同的名字实现创建与绑定，依次转到下一个名字*/
    public VH createViewHolder(View rootView) {
        return createItemHolder(rootView);
    }

    public VH createItemHolder(View view) {
        return createHolder(view);
    }

    public VH createHolder(View view) {
        return newHolder(view);
    }

    @SuppressWarnings("unchecked")
    public VH newHolder(View view) {
        return newViewHolder(view);
    }

    /**
     * This cast is unchecked. A subclass whose VH is a subtype of ItemViewHolder must override
     * some step of this chain; otherwise the caller gets a ClassCastException.
     */
    public VH newViewHolder(View view) {
        return (VH) new ItemViewHolder(view);
    }

    @Override
    protected void bindItem(VH holder, T item) {
        bindData(holder, item);
    }

    protected void bindData(VH holder, T data) {
        bindItemView(holder, data);
    }

    protected void bindItemView(VH holder, T data) {
        onBindViewHolder(holder, data);
    }

    protected void onBindViewHolder(VH holder, T data) {
        // The casts select the (ViewHolder, Object) overload. Without them this call would resolve
        // to bindData(VH, T) and recurse forever.
        bindData((RecyclerView.ViewHolder) holder, (Object) data);
    }

    protected void bindData(RecyclerView.ViewHolder holder, Object data) {
        bindViewHolder(holder, data);
    }

    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindItemView(holder, data);
    }

    protected void bindItemView(RecyclerView.ViewHolder holder, Object data) {
        onBindViewHolder(holder, data);
    }

    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
    }

    /**
     * 加载 RecyclerView 的item_view
     *
     * @param inflater  inflater
     * @param container container
     * @return ViewHolder
     */
    @Override
    public VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflateViewHolder(inflater, container);
    }

    /**
     * 其中 isAttachToParent 是需要 override 的, 如果你确实不想 attachToParent;
     * <p>
     *
     * @param inflater  inflater
     * @param container container
     * @return ViewHolder
     */
    public VH inflateViewHolder(LayoutInflater inflater, ViewGroup container) {
        View view;
        if (isAttachToParent()) {
            // When attach is true, the parent is passed only to supply layout params, and
            // attachToRoot stays false. Otherwise the root is inflated with no parent at all.
            view = inflater.inflate(getLayoutRes(), container, false);
        } else {
            view = inflater.inflate(getLayoutRes(), null);
        }

        if (viewTags != null && viewTags.size() > 0) {
            for (int viewResId : viewTags.keySet()) {
                view.setTag(viewResId, viewTags.get(viewResId));
            }
        }

        // This must run after the tags are copied, since the fragment is read from them. With no
        // tag_fragment entry, the field becomes null.
        bindFragment(view);

        return createViewHolder(view);
    }

    protected void bindFragment(View rootView) {
        //读取通过 setViewTags 设置到 view 上的 fragment
        fragment = (BaseFragment) rootView.getTag(R.id.tag_fragment);
    }

    /**
     * 返回 false 时 inflate 不传入 container
     *
     * @return true
     */
    protected boolean isAttachToParent() {
        return true;
    }
}
