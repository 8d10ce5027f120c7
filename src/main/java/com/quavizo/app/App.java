/*
 * Keeps global app state in statics that are set in onCreate. It tracks live activities in
 * ActivityStack through lifecycle callbacks and lazily creates one video cache proxy per
 * application.
 */
package com.quavizo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.danikula.videocache.HttpProxyCacheServer;
import com.quavizo.app.crash.CrashHandler;
import com.quavizo.app.utils.ActivityStack;

/**
 * Application：全局Context、设备参数、Activity栈、视频缓存代理
 */
public class App extends Application {
    /**
     * Set from the manifest's debuggable flag, so it is false until onCreate runs.
     */
    public static boolean DEBUG;

    /**
     * Null until onCreate, so getInstance, getApp and getContext must not be used earlier;
     * getContext would throw.
     */
    private static App instance;
    /**
     * One shared DeviceParams for the whole process, created at class load, not in onCreate.
     */
    private static final DeviceParams deviceParams = new DeviceParams();
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Masks the FLAG_DEBUGGABLE bit out of the application flags; any nonzero result means a
        // debuggable build.
        DEBUG = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        CrashHandler.getInstance().init(this, this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Pushed on create and removed on destroy, so the stack holds activities from
                // creation until destruction.
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static App getInstance() {
        return instance;
    }

    public static App getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static DeviceParams getDeviceParams() {
        return deviceParams;
    }

    public static ActivityStack getActivityStack() {
        return ActivityStack.getInstance();
    }

    /*视频边下边播的本地缓存代理*/
    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast needs the context's application to be this App class.
        App app = (App) context.getApplicationContext();
        // Created on first request and then reused.
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
