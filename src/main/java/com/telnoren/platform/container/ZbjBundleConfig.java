/*
 * Keeps one process-wide static map from string keys to Activity classes. The map is filled
 * through addBundles and addBundle and read through getmBundleMap.
 */
package com.telnoren.platform.container;

import android.app.Activity;

import java.util.HashMap;

/**
 * 保存启动bundle的metaMap的表
 */

public class ZbjBundleConfig {

    private static HashMap<String,Class<? extends Activity>> mBundleMap  = new HashMap<>();

    /**
     * Returns the live static map itself, so changes made through it are seen by every caller.
     */
    public static HashMap<String, Class<? extends Activity>> getmBundleMap() {
        return mBundleMap;
    }

    public static void addBundles(HashMap<String, Class<? extends Activity>> bundleMap) {
        mBundleMap.putAll(bundleMap);
    }

    /**
     * A key that is already present is overwritten, and addBundles does the same for each entry it
     * is given.
     */
    public static void addBundle(String key, Class<? extends Activity> activity) {
        mBundleMap.put(key, activity);
    }

}
