/*
 * Builds a static lookup from activity canonical class names to short page labels, filled once
 * when the class loads.
 */
package com.alvatia.witkey.im;

import com.alvatia.witkey.im.activities.IMChooseServiceActivity;

import java.util.HashMap;

public class IMClickPageConfig {
    /**
     * Public and mutable, so lookups must use canonical names too.
     */
    public static HashMap<String, String> CLICK_PAGE_MAP = new HashMap<String, String>();

    private static final String PUBLIC_DYNAMIC_ACTIVITY = "pubtweet";


    static {
        CLICK_PAGE_MAP.put(ConversationListDynamicActivity.class.getCanonicalName(), "message");
        CLICK_PAGE_MAP.put(IMChooseServiceActivity.class.getCanonicalName(), "re_sevice");
    }
}
