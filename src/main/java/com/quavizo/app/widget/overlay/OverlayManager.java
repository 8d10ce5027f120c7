/*
 * Holds one process-wide instance that keeps a weak reference to the last activity given to
 * attach, so holding it does not keep that activity alive.
 */
package com.quavizo.app.widget.overlay;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前的主界面（各主界面 initView 时 attach）
 */
public class OverlayManager {

    private static final OverlayManager INSTANCE = new OverlayManager();

    private WeakReference<Activity> host;

    public static OverlayManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        host = new WeakReference<>(activity);
    }
}
