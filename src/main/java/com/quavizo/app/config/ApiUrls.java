package com.quavizo.app.config;

import java.util.Map;

/**
 * 接口地址. The base URL is a setting: the system property "app.baseUrl", or what setBaseUrl was
 * given (the launcher and the tests point it at the stand-in server).
 */
public class ApiUrls {
    private static String baseUrl = System.getProperty("app.baseUrl", "http://127.0.0.1:8080/");

    public static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** The market API (the news client and the api-named Retrofit posts). */
    public static String getApiUrl() {
        return baseUrl + "index.php/App/index";
    }

    public static String getUrl(Map params) {
        // The api value is appended unencoded. A missing key yields "?api=null".
        return getApiUrl() + "?api=" + params.get("api");
    }
}
