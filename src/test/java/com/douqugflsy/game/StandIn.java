package com.douqugflsy.game;

import com.douqugflsy.stubs.server.ApiServer;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.audit.view.login.AuditLoginActivity;

import java.io.IOException;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server and points the app's base-URL setting at it: {@code @Rule public StandIn standIn = new
 * StandIn();} in a test (then {@code standIn.server}; the test starts signed out), or {@link #start()} where no rule runs (LaunchApp).
 */
public class StandIn extends ExternalResource {
    public ApiServer server;

    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        ApiUrls.setBaseUrl(server.baseUrl());
        return server;
    }

    @Override
    protected void before() throws Exception {
        server = start();
        restoreConfig();
        // FileProvider keeps each authority's folders statically: drop those of an earlier test's files dir
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // EventBus.getDefault() is kept statically too: screens of an earlier test must not hear this test's sign-ins
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // the user stores are singletons: each test starts signed out (logout clears both)
        AuditUserManager.getInstance().logout();
    }

    /** Signs a seed user in on the app's login screen (AuditLoginActivity), as a user would. */
    public static void login(String username, String password) {
        android.app.Activity a = org.robolectric.Robolectric.buildActivity(AuditLoginActivity.class).setup().get();
        ((android.widget.EditText) a.findViewById(R.id.et_username)).setText(username);
        ((android.widget.EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        AuditUserManager users = AuditUserManager.getInstance();
        Loopers.idleMainUntil(() -> users.isLogin() && username.equals(users.getUserInfo().getUsername()), java.time.Duration.ofSeconds(10));
    }

    /** The settings the launcher and screens fill (static fields), as they were before the first test. */
    private static final java.util.Map<java.lang.reflect.Field, Object> CONFIG = new java.util.HashMap<>();

    private static void restoreConfig() throws IllegalAccessException {
        if (CONFIG.isEmpty()) {
            for (Class<?> c : new Class<?>[]{com.quavizo.app.AppConfig.class, com.quavizo.app.audit.AuditConfig.class,
                    com.quavizo.app.newproject.FeatureFlags.class, com.quavizo.app.core.data.model.splash.AppStyleConfigs.class}) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m)) {
                        f.setAccessible(true);
                        CONFIG.put(f, f.get(null));
                    }
                }
            }
        }
        for (java.util.Map.Entry<java.lang.reflect.Field, Object> e : CONFIG.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    @Override
    protected void after() {
        server.close();
    }
}
