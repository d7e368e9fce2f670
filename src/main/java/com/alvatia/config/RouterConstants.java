/*
 * Holds fixed string names for processes, providers and actions as compile-time constants, so
 * every caller uses one shared spelling and a typo becomes a missing symbol rather than a silent
 * mismatch.
 */
package com.alvatia.config;

public class RouterConstants {

    /**
     * The school process name is the witkey process name plus a ":school" suffix, the Android form
     * for a separate named process of the same package.
     */
    public static final String SCHOOL_PROCESS = "com.alvatia.witkey:school";

    public static final String WITKEY_PROCESS = "com.alvatia.witkey";

    public static final String WITKEY_PROVIDER = "witkey_provider";

    public static final String ORDER_WEB_VIEW_ACTION = "order_web_view_action";

    public static final String WITKEY_ACTION = "witkey_action";

    public static final String SCHOOL_ACTION = "school_action";

    public static final String DOWN_ZBJAPP_ACTION = "down_zbjapp_action";

    public static final String FESTIVAL_WEB_ACTION = "festival_web_action";

    public static final String ORDER_DETAIL_ACTION = "order_detail_action";

    public static final String SIGN_UP_DETAIL_ACTION = "sign_up_detail_action";

    public static final String SCHOOL_PROVIDER = "school_provider";

    public static final String LOGIN_ACTION = "login_action";
}
