package com.alvatia.witkey.MessageBox;

import java.util.HashMap;

public class BoxClickPageConfig {
    public static HashMap<String, String> CLICK_PAGE_MAP = new HashMap<>();

    static {
        CLICK_PAGE_MAP.put(MessageActivity.class.getCanonicalName(), "inbox");
        CLICK_PAGE_MAP.put(MessageListActivity.class.getCanonicalName(), "inbox_detail");
        CLICK_PAGE_MAP.put(MessageBoxFragment.class.getCanonicalName(), "inbox");
        CLICK_PAGE_MAP.put(PrivateLetterFragment.class.getCanonicalName(), "inbox");
    }
}
