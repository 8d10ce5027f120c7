/*
 * Gathers user action reports into one singleton. Every public overload funnels into report(tab,
 * event, position), which only writes a debug line under the tag "ActionReporter". The
 * two-argument forms pass position 0, so a call without a position cannot be told apart from one
 * at position 0.
 */
package com.quavizo.app.network.statistics;

import com.orhanobut.logger.Logger;

/**
 * 用户操作上报: 页面(tab)、事件 id、位置
 */
public class ActionReporter {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ActionReporter INSTANCE = new ActionReporter();

    public static ActionReporter getInstance() {
        return INSTANCE;
    }

    public void report(int tab, int event) {
        report(tab, event, 0);
    }

    public void report(int tab, int event, int position) {
        Logger.t("ActionReporter").d("tab=" + tab + " event=" + event + " position=" + position);
    }

    public void reportEvent(int tab, int event) {
        report(tab, event);
    }

    public void reportEvent(int tab, int event, int position) {
        report(tab, event, position);
    }

    public void sendAction(int tab, int event) {
        report(tab, event);
    }

    public void sendActionWithIndex(int tab, int event, int position) {
        report(tab, event, position);
    }

    public void reportGameClick(int tab, int event, int position) {
        report(tab, event, position);
    }
}
