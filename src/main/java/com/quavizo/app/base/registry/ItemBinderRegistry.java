package com.quavizo.app.base.registry;

import androidx.annotation.NonNull;

import com.quavizo.app.base.adapter.ItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Clazz-to-ItemBinder 的 注册表
 */
public class ItemBinderRegistry {

    private final List<Class<?>> itemTypes = new ArrayList<>();
    private final List<ItemBinder<?, ?>> binders = new ArrayList<>();

    /**
     * 注册表由两个列表组成, 按相同顺序保存, 同一下标即为一组映射
     *
     * @param itemType 代表 RecyclerView item-type 的其中一种 item-data-type
     * @param binder   继承至 {@link ItemBinder} 的 item-view-binder
     * @param <T>      item-data-type
     */
    public <T> void register(@NonNull Class<? extends T> itemType, @NonNull ItemBinder<T, ?> binder) {
        // No check for duplicates. If a class is registered twice, indexOfType returns the first
        // entry and the later binder is never found.
        itemTypes.add(itemType);
        binders.add(binder);
    }

    /**
     * 返回 指定的 item-type index
     *
     * @param type item-data-type
     * @return position
     */
    public int indexOfType(@NonNull Class<?> type) {
        // Matches the exact class only, so a subclass of a registered type returns -1.
        int position = itemTypes.indexOf(type);
        if (position != -1) {
            return position;
        } else {
            return -1;
        }
    }

    /**
     * position must be one returned by indexOfType. Passing -1 throws IndexOutOfBoundsException.
     */
    public ItemBinder<?, ?> getBinder(int position) {
        return binders.get(position);
    }
}
