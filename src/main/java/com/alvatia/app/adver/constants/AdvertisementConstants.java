/*
 * Holds string keys identifying ad spaces for different pages, and int codes for display and jump
 * options; all are compile-time constants, so callers inline their values.
 */
package com.alvatia.app.adver.constants;

/**
 * 广告位常量
 */
public class AdvertisementConstants {
    public static final String SPACE_KEY_APP_HOME_PAGE = "SPACE_86";
    //首页广告位产品标识
    public static final String SPACE_KEY_HOME_PAGE = "SPACE_39";
    //竞价广告位
    public static final String SPACE_KEY_BID_PAGE = "SPACE_24";
    public static final String SPACE_KEY_ZHONGBAO_PAGE = "SPACE_75";
    public static final String SPACE_KEY_JIJIAN_PAGE = "SPACE_26";
    public static final String SPACE_KEY_CAMPAIGN_PAGE = "SPACE_56";
    public static final String SPACE_KEY_BIGAO_PAGE = "SPACE_25";

    /**
     * The five int codes are distinct, so a comparison against one of them never matches another.
     */
    public static final int PPT_NO_MARGIN = 0x01;
    public static final int JUMP_TO_WEB_PAGE_WITH_LOGIN = 0x03;
    public static final int JUMP_TO_WEB_PAGE_NO_LOGIN = 0x07;
    public static final int JUMP_TO_AESUID_WEB = 0x11;
    public static final int JUMP_TO_TASK_DETAIL = 0x1d;
}
