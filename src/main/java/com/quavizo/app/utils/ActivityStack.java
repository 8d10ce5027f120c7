/*
 * Keeps the open activities in push order in one singleton list, so the last element is the top of
 * the stack.
 */
package com.quavizo.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的Activity栈，由App的ActivityLifecycleCallbacks维护
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * Holds strong references; an activity stays listed until remove is called for it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public int size() {
        return activities.size();
    }

    public Activity getCurrentActivity() {
        // Returns null when nothing is open.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishAll() {
        // Iterates a copy because finish can lead to remove being called on this list, which would
        // break iteration over the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Clears the list at once rather than waiting for each removal.
        activities.clear();
    }

    /*退出应用*/
    public void exitApp() {
        finishAll();
        // The process is killed right after the finish calls are issued.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
