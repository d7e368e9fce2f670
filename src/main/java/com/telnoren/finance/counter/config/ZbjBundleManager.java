/*
 * Keeps the global registry that ZbjContainer.goBundle reads to turn a page name into an activity
 * class. It is a plain static HashMap with no locking, and a later registration replaces an
 * earlier one with the same key.
 */
package com.telnoren.finance.counter.config;

import android.app.Activity;

import java.util.HashMap;

public class ZbjBundleManager {

    public static HashMap<String, Class<? extends Activity>> allBundleMap = new HashMap<>();

    /**
     * Copies every entry of the given map; keys already present are overwritten by the incoming
     * classes.
     */
    public static void addBundles(HashMap<String, Class<? extends Activity>> map) {
        allBundleMap.putAll(map);
    }


    public static void addBundle(String key , Class<? extends Activity> bundleClass) {
        allBundleMap.put(key,bundleClass);
    }
}
