/*
 * Wraps one named SharedPreferences file in private mode; the one-argument constructor uses the
 * application context.
 */
package com.quavizo.app.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavizo.app.App;

public class SharedPrefs {
    private final SharedPreferences sp;

    public SharedPrefs(String name) {
        this(App.getContext(), name);
    }

    public SharedPrefs(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public String getString(String key) {
        // A missing key reads as "", never null, so callers test for empty rather than null.
        return sp.getString(key, "");
    }

    public void putInt(String key, int value) {
        // apply commits in memory at once and writes to disk in the background; every write here
        // goes through apply.
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
