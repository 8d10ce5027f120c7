package com.mvvm.event;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件总线: one LiveData per key; postEvent sets its value from any thread.
 */
public class LiveBus {
    private static final LiveBus INSTANCE = new LiveBus();
    private final Map<Object, MutableLiveData<Object>> bus = new ConcurrentHashMap<>();

    public static LiveBus getInstance() {
        return INSTANCE;
    }

    /**
     * postValue delivers on the main thread. If several values are posted before delivery,
     * observers see only the last one.
     */
    public void postEvent(Object key, Object value) {
        with(key, Object.class).postValue(value);
    }

    /** The LiveData of key, to observe its events. */
    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> with(Object key, Class<T> type) {
        // Every caller gets the same LiveData for a key, whatever type it asks for.
        MutableLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            bus.put(key, data);
        }
        // The type is never checked. An observer's type must match what postEvent sends, or the
        // cast fails inside the observer.
        return (MutableLiveData<T>) (MutableLiveData<?>) data;
    }
}
