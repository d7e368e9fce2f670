/*
 * Each instance wraps one private SharedPreferences file, named at construction and opened through
 * ZworkSettings.app. Writes use apply, so they update memory at once and reach disk
 * asynchronously. Reads return the given default for a missing key.
 */
package com.renratia.client.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renratia.client.base.ZworkSettings;

/**
 * A named preferences file of the space module's application.
 */
public class SPUtils {

    private final SharedPreferences sp;

    public SPUtils(String spName) {
        sp = ZworkSettings.app.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * "" when the key is missing.
     */
    public String getString(String key) {
        // A stored empty string and a missing key both read as "".
        return sp.getString(key, "");
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
