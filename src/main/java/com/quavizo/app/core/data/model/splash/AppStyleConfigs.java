package com.quavizo.app.core.data.model.splash;

/**
 * 界面样式, filled from the server's /index/init answer; empty keeps the layout's own style.
 */
public class AppStyleConfigs {
    /**
     * These are process-wide and mutable, so every reader sees the last value written.
     */
    public static String BUTTON_GAME_COLOR = "";
    public static String BUTTON_GAME_LIST_URL = "";
}
