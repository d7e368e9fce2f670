/*
 * Holds relative request paths, as string constants, for the social group tabs, top banner, home
 * navigation and modules.
 */
package com.alvatia.witkey.forum.config;

public class Config {

	public final static String URL_TABS = "wxdingpa/sys/getSocialGroupsTabs";

	/** 顶部Banner */
	public final static String URL_BANNER = "wxdingpa/zschool/mobilebanner";

	/** 首页Navigation **/
	public final static String URL_NAVIGATION = "wxdingpa/zschool/getMobileHomeNav";

	public final static String URL_MODULE= "wxdingpa/zschool/getModul";

}
