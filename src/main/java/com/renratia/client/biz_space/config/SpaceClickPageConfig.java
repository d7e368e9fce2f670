package com.renratia.client.biz_space.config;

import java.util.HashMap;

public class SpaceClickPageConfig {
    /**
     * A single process-wide mutable string-to-string map, shared by every caller through this
     * static field.
     */
    public static HashMap<String, String> CLICK_PAGE_MAP = new HashMap<>();
}
