package com.alvatia.witkey.workshop.getSpaceHomeForSK;

import java.io.Serializable;

/**
 * Details of the workshop manager. avatarUrl holds a full path, not a relative one.
 */
public class SuperWorkshopManager implements Serializable {

	/**
	 * 单个元素	用户名	String	
	*/
	public String username;


	/**
	* 单个元素	工坊经理	String	
	*/
	public String postName;


	/**
	* 单个元素	电话号码	String	
	*/
	public String phone;


	/**
	* 单个元素	头像完整路径地址	String	
	*/
	public String avatarUrl;


}
