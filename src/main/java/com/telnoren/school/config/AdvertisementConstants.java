/*
 * Ad space keys, one per page, plus integer codes for an ad layout option and for the ways an ad
 * jumps to its target. The string keys and the int codes are separate sets of constants.
 */
package com.telnoren.school.config;

public class AdvertisementConstants {
    public static final String SPACE_KEY_HOME_PAGE = "SPACE_39";										//首页
    public static final String SPACE_KEY_BID_PAGE = "SPACE_24";										//投标页
    public static final String SPACE_KEY_BIGAO_PAGE = "SPACE_25";										//悬赏页
    public static final String SPACE_KEY_JIJIAN_PAGE = "SPACE_26";										//计件页
    public static final String SPACE_KEY_ZHONGBAO_PAGE = "SPACE_75"; 									//众包页
    public static final String SPACE_KEY_CAMPAIGN_PAGE = "SPACE_56"; 									//活动页

    public static final int PPT_NO_MARGIN		= 1;
    public static final int JUMP_TO_WEB_PAGE_WITH_LOGIN	= 3;									//需要登陆进入的URL
    public static final int JUMP_TO_WEB_PAGE_NO_LOGIN 	= 7;									//不需要登陆进入的URL
    public static final int JUMP_TO_AESUID_WEB     		= 17;									//加密跳转
    public static final int JUMP_TO_TASK_DETAIL			= 29;									//跳转任务详情
}
