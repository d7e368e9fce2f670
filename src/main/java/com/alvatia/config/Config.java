/*
 * Selects server endpoints for one of six deployment environments. init() turns debug off and
 * encryption on, lets ImStateHelper.getState() override the environment type unless it returns -1,
 * then sets the URL fields for that type in one switch. Callers must run init() before reading the
 * URL fields, which stay null until then, except KEFU_URL, which has an initializer.
 */
package com.alvatia.config;

import unnamed.ImStateHelper;

public class Config extends ZbjConfig {
	public static final String APP_NAME = "ZBJ_WITKEY";

	/**
	 * Defaults to TYPE_PUB (4); init() keeps this value only when ImStateHelper.getState() returns
	 * -1.
	 */
	public static int type = 4;
	public static final int TYPE_T6 = 1;
	public static final int TYPE_T4 = 2;
	public static final int TYPE_PRE_PUB = 3;
	public static final int TYPE_PUB = 4;
	public static final int TYPE_E1 = 5;
	public static final int TYPE_T18 = 6;

	public static String SERVICE_FUFU_UNREAD;
	
	public static String JAVA_WEB_BASE_RUL;
	
	// 签约线上
	public static String QIANYUE_SERVER;
	
	// 优选商城
	public static String YOUXUAN_MALL;
	
	// click.log地址
	public static String CLICK_URL;
	
	// 客服地址
	public static String KEFU_URL = "http://v3.faqrobot.org/robot/mobileFees1.html?jid=YOUR_JID&sysNum=YOUR_SYS_NUM";
	
	// 抢单页面的地址
	public static String BID_WEB_URL;
	
	public  static String JAVA_WEB_BASE_MOBILE_RUL;
	
	
	public static void init() {
		// DEBUG and ENCRYPT are inherited fields, and init() sets them the same way for every
		// environment.
		DEBUG = false;
		
		// 是否加密
		ENCRYPT = true;
		
		// Example: getState() returning 2 selects TYPE_T4, while returning -1 keeps the current
		// type, 4 on the first call. getState() is called twice, once for the test and once for
		// the value.
		type = ImStateHelper.getState() != -1 ? ImStateHelper.getState() : type;
		
		// Set before the switch, so it holds the same address for every environment.
		SERVICE_FUFU_UNREAD = "http://webim.crowdwork.example:16383/api/message/unread";
		
		// A type outside 1 to 6 matches no case, leaving every URL field with its previous value.
		switch (type) {
		// t6环境
		case TYPE_T6:
			JAVA_WEB_BASE_RUL = "http://app.dev.gigsite-dev.example/dingpa_web/";
			JAVA_API_URL = "http://wxfws.dev.gigsite-dev.example/";
			QIANYUE_SERVER = "provider-information.html";
			YOUXUAN_MALL = "";
			CLICK_URL = "";
			BID_WEB_URL = "http://app.dev.gigsite-dev.example/sports/commission/qiangdan";
			JAVA_WEB_BASE_MOBILE_RUL = "http://m.dev.gigsite-dev.example/";
			break;
		// t4环境
		case TYPE_T4:
			JAVA_WEB_BASE_RUL = "http://app.t4.gigsite-dev.example/dingpa_web/";
			JAVA_API_URL = "http://wxfws.t4.gigsite-dev.example/";
			QIANYUE_SERVER = "provider-information.html";
			YOUXUAN_MALL = "";
			CLICK_URL = "";
			BID_WEB_URL = "http://app.t4.gigsite-dev.example/sports/commission/qiangdan";
			JAVA_WEB_BASE_MOBILE_RUL = "http://m.t4.gigsite-dev.example/";
			
			break;
		// 预发布环境
		case TYPE_PRE_PUB:
			JAVA_WEB_BASE_RUL = "http://app.stage.gigsite-dev.example/dingpa_web/";
			JAVA_API_URL = "http://wxfws.stage.gigsite-dev.example/";
			QIANYUE_SERVER = "provider-information.html";
			YOUXUAN_MALL = "";
			CLICK_URL = "";
			BID_WEB_URL = "http://app.stage.gigsite-dev.example/sports/commission/qiangdan";
			
			JAVA_WEB_BASE_MOBILE_RUL = "http://m.stage.gigsite-dev.example/";
			break;
		// 线上
		case TYPE_PUB:
			// This case assigns no YOUXUAN_MALL, so it keeps whatever it held before, which is
			// null if no other branch of init() has run.
			JAVA_WEB_BASE_RUL = "http://app.gigsite.example/dingpa_web/";
			JAVA_API_URL = "https://wxfws.gigsite.example/";
			QIANYUE_SERVER = "provider-information.html";
			CLICK_URL = "click.log.crowdwork.example:8787";
			BID_WEB_URL = "http://app.crowdwork.example/sports/commission/qiangdan";
			JAVA_WEB_BASE_MOBILE_RUL = "http://m.gigsite.example/";
			break;
		case TYPE_E1:
			JAVA_WEB_BASE_RUL = "http://app.e1.gigsite-dev.example/dingpa_web/";
			JAVA_API_URL = "http://wxfws.e1.gigsite-dev.example/";
			QIANYUE_SERVER = "provider-information.html";
			YOUXUAN_MALL = "";
			CLICK_URL = "";
			BID_WEB_URL = "http://app.e1.gigsite.example/sports/commission/qiangdan";
			JAVA_WEB_BASE_MOBILE_RUL = "http://m.e1.gigsite-dev.example/";
			break;
		// t18环境
		case TYPE_T18:
			JAVA_WEB_BASE_RUL = "http://app.t18.gigsite-dev.example/dingpa_web/";
			JAVA_API_URL = "http://wxfws.t18.gigsite-dev.example/";
			QIANYUE_SERVER = "provider-information.html";
			YOUXUAN_MALL = "";
			CLICK_URL = "";
			BID_WEB_URL = "http://app.t18.gigsite.example/sports/commission/qiangdan";
			JAVA_WEB_BASE_MOBILE_RUL = "http://m.t18.gigsite-dev.example/";
			
			break;
		}
	}

}
