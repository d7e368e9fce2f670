package com.alvatia.witkey.workshop.getSpaceHomeForSK;

import java.io.Serializable;

/**
 * bannerType runs 0 to 3, where 0 means no jump. jumpUrl is empty for types 1 and 2.
 */
public class SuperBannerConfig implements Serializable {

	/**
	 * 单个元素	跳转类型(0:不跳转，1:跳创客列表，2：跳活动列表，3：跳工坊详情)	int	
	*/
	public int bannerType;


	/**
	* 单个元素	配置id	int	
	*/
	public int sId;


	/**
	* 单个元素	封面地址	String	
	*/
	public String coverImageUrl;


	/**
	* 单个元素	跳转地址(如果跳转类型为1,2则为空)	String	
	*/
	public String jumpUrl;


}
