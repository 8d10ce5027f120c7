package com.quavizo.app;

/**
 * 应用配置, filled from the server's /index/init answer.
 */
public class AppConfig {
    /**
     * These defaults apply until the init answer arrives, so readers must accept them.
     */
    public static String OAID = "";
    /** 更新包地址; empty: no update offered */
    public static String downloadUrl = "";
    public static String UPDATE_IMAGE_URL = "";
    public static String tipsContent = "";
    public static int realNameSwitch = 0;
    public static int commentSwitch = 0;
    /**
     * Types default to 1 and switches to 0.
     */
    public static int communityType = 1;
    public static int tradeType = 1;
    public static int userCenterType = 1;
    public static boolean mainLaunched = false;
}
