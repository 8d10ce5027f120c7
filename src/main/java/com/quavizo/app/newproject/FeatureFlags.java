package com.quavizo.app.newproject;

/**
 * 功能开关, filled from the server's /index/init answer.
 */
public class FeatureFlags {
    /**
     * A mutable static, not persisted; it stays true until something assigns it.
     */
    public static boolean privacyPolicyEnabled = true;
}
