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

    public void postEvent(Object key, Object value) {
        MutableLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            bus.put(key, data);
        }
        data.postValue(value);
    }
}
