package com.alvatia.witkey.workshop.getSpaceHomeForSK;

import java.io.Serializable;

/**
 * parentId is 0 for a first-level entry, and classificationLevel runs 1 to 3. sId is boxed and can
 * be null, while parentId is a primitive int.
 */
public class SuperClassification implements Serializable {

	/**
	 * 单个元素	分类主键	Integer	
	*/
	public Integer sId;


	/**
	* 单个元素	父分类id(一级分类则为0)	int	
	*/
	public int parentId;


	/**
	* 单个元素	分类等级 1：一级分类2：二级分类3：三级分类	Integer	
	*/
	public Integer classificationLevel;


	/**
	* 单个元素	分类名称	String	
	*/
	public String classificationName;


	/**
	* 单个元素	分类封面图_我的页面	String	
	*/
	public String myImageUrl;


	/**
	* 单个元素	分类封面图_首页	String	
	*/
	public String homeImageUrl;


	/**
	* 单个元素	分类跳转地址	String	
	*/
	public String jumpUrl;


	/**
	* 单个元素	子元素个数	Integer	
	*/
	public Integer childClassificationNum;


}
