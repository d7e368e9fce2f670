/*
 * Stores an init key and the time it was set in the preferences object reached through
 * BaseSettings, with the key Base64-encoded before it is written. Both setters ignore empty keys
 * and non-positive times, so this class can replace stored values but never clear them.
 */
package com.alvatia.utils;

import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.alvatia.config.BaseSettings;

import java.io.IOException;

public class BaseWitkeySettings extends BaseSettings {
    public static final String INIT_KEY = "init_key";
    public static final String INIT_KEY_TIME = "init_key_time";

    /**
     * 设置InitKey
     */
    public static void setInitKey(String initKey) {
        if (!TextUtils.isEmpty(initKey)) {
            Editor editor = preferences.edit();
            // getBytes uses the platform default charset, and getInitKey rebuilds the string with
            // the same default, so the round trip relies on both sides sharing it.
            editor.putString(INIT_KEY, Base64.encodeBytes(initKey.getBytes()));
            editor.commit();
        }
    }

    public static String getInitKey() {
        String initKey = null;
        initKey = preferences.getString(INIT_KEY, null);
		if(!TextUtils.isEmpty(initKey)) {
            try {
                return new String(Base64.decode(initKey));
            } catch (IOException e) {
                // A stored value that cannot be decoded is reported as absent, the same as no
                // value.
                return null;
            }
        }

        return null;
    }

    /**
     * 设置InitKey的时间
     */
    public static void setInitKeyTime(long time) {
        if (time > 0) {
            Editor editor = preferences.edit();
            editor.putLong(INIT_KEY_TIME, time);
            editor.commit();
        }
    }

    public static long getInitKeyTime() {
        // Zero means no time was stored, since setInitKeyTime never writes zero or less.
        long time = preferences.getLong(INIT_KEY_TIME, 0);

        return time;
    }
}
