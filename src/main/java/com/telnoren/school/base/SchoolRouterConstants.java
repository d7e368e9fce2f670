/*
 * String keys used with the router: two process names, two provider keys and a set of action keys.
 * SchoolApplicationLogic registers its provider under SCHOOL_PROVIDER, and SchoolProvider
 * registers its action under SCHOOL_ACTION. The school process name is the main process name
 * followed by ":school", which is Android's notation for a process private to the app.
 */
package com.telnoren.school.base;

public class SchoolRouterConstants {

    //学院进程
    public static final String SCHOOL_PROCESS = "com.alvatia.witkey:school";

    //主体app进程
    public static final String WITKEY_PROCESS = "com.alvatia.witkey";

    // -------------------------Provider-------------------------- //
    /**
     * 注册学院相关provider
     **/
    public static final String SCHOOL_PROVIDER = "school_provider";

    /**
     * 注册主体app相关provider
     **/
    public static final String WITKEY_PROVIDER = "witkey_provider";

    // -------------------------Provider End------------------------- //


    // -------------------------Action-------------------------- //
    /**
     * 学院相关action
     **/
    public static final String SCHOOL_ACTION = "school_action";

    /** 进入订单详情 **/
    public static final String ORDER_DETAIL_ACTION = "order_detail_action";

    /** 登录 **/
    public static final String LOGIN_ACTION = "login_action";

    /** 进入报名详情 **/
    public static final String SIGN_UP_DETAIL_ACTION = "sign_up_detail_action";

    /** 进入活动入口 **/
    public static final String FESTIVAL_WEB_ACTION = "festival_web_action";

    /** 进入下载诸八戒APP统一入口 **/
    public static final String DOWN_ZBJAPP_ACTION = "down_zbjapp_action";

    /** 进入订单中的webview页面 **/
    public static final String ORDER_WEB_VIEW_ACTION = "order_web_view_action";
    // ---------------------------Action End--------------------------- //
}
