/*
 * Holds one public static map from string to string, created empty and open for any class to fill.
 */
package com.alvatia.witkey.plaza;

import java.util.HashMap;

public class PlazaClickPageConfig {
    private static final String PUBLIC_DYNAMIC_ACTIVITY = "pubtweet";

    public static HashMap<String, String> CLICK_PAGE_MAP = new HashMap<>();

}
