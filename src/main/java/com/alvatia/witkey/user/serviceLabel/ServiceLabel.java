package com.alvatia.witkey.user.serviceLabel;

import java.io.Serializable;

/**
 * userCustom is the label's origin: 1 system, 2 public, 3 personal.
 */
public class ServiceLabel implements Serializable {

	/**
	 * 单个元素	标签Id	Integer	
	*/
	public Integer serviceLabelId;


	/**
	* 单个元素	标签名称	String	
	*/
	public String serviceLabelName;


	/**
	* 单个元素	标签属性 1系统 2公共 3个人	Integer	
	*/
	public Integer userCustom;


}
