// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): finds the model adapter of a model class.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {
    private static final Map<Class<?>, ModelAdapter<?>> ADAPTERS = new HashMap<>();

    static synchronized void putModelAdapter(ModelAdapter<?> adapter) {
        ADAPTERS.put(adapter.getModelClass(), adapter);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) ADAPTERS.get(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException("No table for " + modelClass + ": create its adapter with a DatabaseDefinition first");
        }
        return adapter;
    }
}
