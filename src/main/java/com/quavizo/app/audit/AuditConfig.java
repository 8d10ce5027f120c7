package com.quavizo.app.audit;

/**
 * 审核版开关, filled from the server's /index/init answer.
 */
public class AuditConfig {
    /**
     * All default to true, so features stay on until the init answer turns them off.
     */
    public static boolean commentEnabled = true;
    public static boolean downloadEnabled = true;
    public static boolean tradeEnabled = true;
}
