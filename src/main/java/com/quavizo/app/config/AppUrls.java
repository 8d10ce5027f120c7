package com.quavizo.app.config;

import android.text.TextUtils;

/**
 * 协议页面地址, served beside the API.
 */
public class AppUrls {
    /**
     * Built once when the class loads, so a base URL set later does not reach these two unless
     * they are reassigned.
     */
    public static String USER_AGREEMENT_URL = ApiUrls.getBaseUrl() + "agreement/user";
    public static String PRIVACY_POLICY_URL = ApiUrls.getBaseUrl() + "agreement/privacy";

    /** No request is sent while no server is set. */
    public static boolean shouldSkipRequest() {
        return TextUtils.isEmpty(ApiUrls.getBaseUrl());
    }
}
