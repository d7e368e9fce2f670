package com.alvatia.witkey.workshop.getSpaceHomeForSK;

import java.io.Serializable;
import java.util.List;

/**
 * myWorkShopInfoResDTO is empty when the user has no workshop, is not logged in, or is an SK user.
 * twoLevelClassifications holds only second-level activity categories.
 */
public class SuperSpaceHome implements Serializable {

	/**
	 * 数据列表 单个元素  配置中心对象	List<SuperBannerConfig>	
	*/
	public List<SuperBannerConfig> bannerConfigResDTOs;


	/**
	* 数据列表 单个元素 分类对象	List<SuperClassification>	
	*/
	public List<SuperClassification> classificationResDTOs;


	/**
	* 数据列表 单个元素	我的空间工坊对象，对象为空，则为未开通工坊或未登录或SK用户	SuperMyWorkShopInfo	
	*/
	public SuperMyWorkShopInfo myWorkShopInfoResDTO;


	/**
	* 数据列表 单个元素	活动配置二级分类对象	List<SuperClassification>	
	*/
	public List<SuperClassification> twoLevelClassifications;


}
