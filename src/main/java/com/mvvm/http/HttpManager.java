/*
 * Builds Retrofit services that return RxJava 2 types and parse JSON with Gson. Every service
 * shares one OkHttp client. Each distinct base URL string gets one Retrofit instance, built on
 * first use and then reused from the map.
 */
package com.mvvm.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services over one OkHttp client; one Retrofit per base URL.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public <T> T create(String baseUrl, Class<T> service) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            // Retrofit rejects a base URL whose path does not end in '/', so such a call fails
            // here before anything is cached.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        // Each call returns a new service proxy; only the Retrofit instance is cached.
        return retrofit.create(service);
    }
}
