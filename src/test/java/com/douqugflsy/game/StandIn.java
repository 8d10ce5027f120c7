package com.douqugflsy.game;

import com.douqugflsy.stubs.server.ApiServer;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.config.ApiUrls;
import com.quavizo.app.user.UserManager;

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
        // FileProvider keeps each authority's folders statically: drop those of an earlier test's files dir
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // the user stores are singletons: each test starts signed out
        AuditUserManager.getInstance().logout();
        UserManager.getInstance().saveUserInfo(null);
    }

    @Override
    protected void after() {
        server.close();
    }
}
