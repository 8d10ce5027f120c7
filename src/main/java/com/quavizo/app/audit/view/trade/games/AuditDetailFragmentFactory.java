/*
 * Entry point for the sell-account screen. Both methods return a new TradeSellFragment with no
 * arguments.
 */
package com.quavizo.app.audit.view.trade.games;

/**
 * 出售账号页面的入口
 */
public class AuditDetailFragmentFactory {

    public static TradeSellFragment create() {
        return new TradeSellFragment();
    }

    public static TradeSellFragment newInstance() {
        // Delegates to create, so the two names behave the same.
        return create();
    }
}
