package com.telnoren.platform.config;

import com.telnoren.platform.widget.cache.WitkeySettings;

/**
 * The app's environment and its server addresses. It shares type, the gateway and web urls, the
 * time fields and the flags with com.alvatia.config.Config and ZbjConfig, so one init() sets them
 * for every caller. URL fields stay null until init() runs.
 */
public class Config extends com.alvatia.config.Config {

    /**
     * Every server on this machine: http://127.0.0.1:LOCAL_PORT/ (a stand-in or test server).
     */
    public static final int TYPE_LOCAL = 0;

    /**
     * Port of the loopback server for TYPE_LOCAL; set it before init().
     */
    public static int LOCAL_PORT = 8080;

    public static String LOCAL_HOST;

    public static String APP_ID = "1002";

    // 众包空间网关与页面
    public static String API_ZWORK;
    public static String WEB_ZWORK;

    public static String COMMUNITY_URL;
    public static String TEMP_TRADING_CENTER;
    public static String ORDER_LIST_URL;
    public static String PC_PIC_DOMAIN;
    public static String JAVA_WEB_PUBLIC_URL;
    public static String JAVA_WEB_PIG_COIN_URL;
    public static String IM_MCS_URL;
    // 风控(设备指纹)地址
    public static String FENGKONG_URL;
    public static String COMMON_LOGIN_HOST;
    public static String CLASSROOM_URL;
    public static String SYNC_CLASSROOM_USERINFO_URL;
    public static String QUANZI_URL;
    public static String QINIU_DOMAIN;

    /**
     * Takes the environment chosen on the switch-environment page (WitkeySettings, -1 when none was
     * chosen, then type stays), then sets every url of that environment. Call
     * WitkeySettings.init first.
     */
    public static void init() {
        DEBUG = false;

        // 是否加密
        ENCRYPT = true;

        int environmentType = WitkeySettings.getEnvironmentType();
        type = environmentType != -1 ? environmentType : type;

        switch (type) {
            // 本机环境
            case TYPE_LOCAL:
                LOCAL_HOST = "http://127.0.0.1:" + LOCAL_PORT + "/";
                setUrls(LOCAL_HOST, LOCAL_HOST, LOCAL_HOST, LOCAL_HOST);
                CLICK_URL = "127.0.0.1:" + LOCAL_PORT;
                break;
            // t6环境
            case TYPE_T6:
                setUrls("http://app.dev.gigsite-dev.example/", "http://wxfws.dev.gigsite-dev.example/",
                        "http://m.dev.gigsite-dev.example/", "http://zwork.dev.gigsite-dev.example/");
                break;
            // t4环境
            case TYPE_T4:
                setUrls("http://app.t4.gigsite-dev.example/", "http://wxfws.t4.gigsite-dev.example/",
                        "http://m.t4.gigsite-dev.example/", "http://zwork.t4.gigsite-dev.example/");
                break;
            // 预发布环境
            case TYPE_PRE_PUB:
                setUrls("http://app.stage.gigsite-dev.example/", "http://wxfws.stage.gigsite-dev.example/",
                        "http://m.stage.gigsite-dev.example/", "http://zwork.stage.gigsite-dev.example/");
                break;
            // 线上
            case TYPE_PUB:
                setUrls("http://app.gigsite.example/", "https://wxfws.gigsite.example/",
                        "http://m.gigsite.example/", "https://zwork.gigsite.example/");
                CLICK_URL = "click.log.crowdwork.example:8787";
                break;
            case TYPE_E1:
                setUrls("http://app.e1.gigsite-dev.example/", "http://wxfws.e1.gigsite-dev.example/",
                        "http://m.e1.gigsite-dev.example/", "http://zwork.e1.gigsite-dev.example/");
                break;
            // t18环境
            case TYPE_T18:
                setUrls("http://app.t18.gigsite-dev.example/", "http://wxfws.t18.gigsite-dev.example/",
                        "http://m.t18.gigsite-dev.example/", "http://zwork.t18.gigsite-dev.example/");
                break;
        }
    }

    /**
     * app: the web host (and, without its "/", the PHP api host), api: the Java gateway, mobile: the mobile site, zwork: the space host; each
     * ends with "/".
     */
    private static void setUrls(String app, String api, String mobile, String zwork) {
        JAVA_WEB_BASE_RUL = app + "dingpa_web/";
        JAVA_API_URL = api;
        PHP_API_URL = app.substring(0, app.length() - 1);
        JAVA_WEB_BASE_MOBILE_RUL = mobile;
        QIANYUE_SERVER = "provider-information.html";
        YOUXUAN_MALL = "";
        CLICK_URL = "";
        BID_WEB_URL = app + "sports/commission/qiangdan";
        API_ZWORK = zwork.substring(0, zwork.length() - 1);
        WEB_ZWORK = zwork + "h5/";
        COMMUNITY_URL = mobile + "community";
        TEMP_TRADING_CENTER = mobile + "trading-center.html";
        ORDER_LIST_URL = mobile + "order/list";
        PC_PIC_DOMAIN = app + "pic/";
        JAVA_WEB_PUBLIC_URL = app + "dingpa_web/public.html";
        JAVA_WEB_PIG_COIN_URL = app + "dingpa_web/pig-coin.html";
        IM_MCS_URL = api + "mcs/";
        FENGKONG_URL = api + "fengkong/";
        COMMON_LOGIN_HOST = mobile + "login/";
        CLASSROOM_URL = mobile + "classroom/";
        SYNC_CLASSROOM_USERINFO_URL = mobile + "classroom/";
        QUANZI_URL = mobile + "quanzi/";
        QINIU_DOMAIN = app + "qiniu/";
    }
}
