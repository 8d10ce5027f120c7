/*
 * The outer class has no members; ParamsBean is Serializable and wraps one string-to-string
 * parameter map.
 */
package com.quavizo.app.core.data.model.game.new0809;

import java.util.Map;

public class AppMenuVo {

    public static class ParamsBean extends Object implements java.io.Serializable {
        private Map<String,String> params;

        public Map<String,String> getParams() {
            return params;
        }
    }
}
