/*
 * Creates the repository of a ViewModel subclass by reflection, from the type argument that the
 * subclass hands to BaseViewModel. Subclasses then call `repository` directly, as AuditGameApi
 * does with GameApi.
 */
package com.mvvm.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * ViewModel holding the repository named by the type argument, made with its no-arg constructor.
 */
public class BaseViewModel<T> extends AndroidViewModel {

    protected T repository;

    @SuppressWarnings("unchecked")
    public BaseViewModel(@NonNull Application application) {
        super(application);
        // Climbs from the runtime class and stops at the first parameterized superclass. For a
        // subclass of AuditGameApi, the raw parent is skipped and GameApi is read from
        // BaseViewModel<GameApi>. A direct BaseViewModel instance never enters the loop.
        for (Class<?> c = getClass(); c != BaseViewModel.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                // A type variable, as in a generic intermediate subclass, is not a Class, so
                // `repository` stays null.
                if (arg instanceof Class) {
                    try {
                        java.lang.reflect.Constructor<?> constructor = ((Class<?>) arg).getDeclaredConstructor();
                        constructor.setAccessible(true);
                        repository = (T) constructor.newInstance();
                    } catch (Exception e) {
                        // A missing no-arg constructor, or one that throws, fails the ViewModel's
                        // construction.
                        throw new IllegalStateException(e);
                    }
                }
                break;
            }
        }
    }
}
