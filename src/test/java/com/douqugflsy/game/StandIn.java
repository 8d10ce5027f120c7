package com.douqugflsy.game;

import com.douqugflsy.stubs.server.ApiServer;
import com.quavizo.app.config.ApiUrls;

import java.io.IOException;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server and points the app's base-URL setting at it: {@code @Rule public StandIn standIn = new
 * StandIn();} in a test (then {@code standIn.server}), or {@link #start()} where no rule runs (LaunchApp).
 */
public class StandIn extends ExternalResource {
    public ApiServer server;

    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        ApiUrls.setBaseUrl(server.baseUrl());
        return server;
    }

    @Override
    protected void before() throws IOException {
        server = start();
    }

    @Override
    protected void after() {
        server.close();
    }
}
