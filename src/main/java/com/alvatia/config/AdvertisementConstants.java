/*
 * Static int codes for ad click jump types, the slide margin flag and three requirement ad kinds,
 * with no instance state or methods.
 */
package com.alvatia.config;

import java.io.Serializable;

/**
 * Static fields are not serialized, so serialVersionUID here covers an instance that carries no
 * data.
 */
public class AdvertisementConstants implements Serializable {
	
	private static final long serialVersionUID = 6055399504032665226L;
	
	//点击广告后的跳转类型 1.不带边距点击打开  3.登录带边距点击打开   7.无需登录带边距点击打开
	public static final int JUMP_TO_WEB_PAGE_NO_LOGIN = 7;

	public static final int JUMP_TO_WEB_PAGE_WITH_LOGIN = 3;

	//0是带边距，1是不带边距 
	public static final int PPT_NO_MARGIN = 1;
	
	/**
	 * 投标广告
	 */
	public static final int ADVER_REQUIREMENT_BID = 29;
	
	/**
	 * 比高广告
	 */
	public static final int ADVER_REQUIREMENT_BIGAO = 30;
	
	/**
	 * 计件广告
	 */
	public static final int ADVER_REQUIREMENT_JIJIAN = 31;
	
}
