/*
 * Holds one public data string; the nested DataBean declares no members.
 */
package com.quavizo.app.core.data.model.game.new0809;

public class MainCommonDataVo {
    public String data;

    public static class DataBean {
    }
}
