package com.alvatia.witkey.workshop.getSpaceHomeForSK;

import java.io.Serializable;
import java.util.List;

/**
 * endTime is a ready-made display range written as year-month to year-month, not a timestamp.
 * officeTypeName is a String that holds type code 1 or 2. membershipType runs 1 to 4, from
 * ordinary through silver and gold to partner.
 */
public class SuperMyWorkShopInfo implements Serializable {

	/**
	 * 单个元素	姓名	String	
	*/
	public String userName;


	/**
	* 单个元素	电话号码	String	
	*/
	public String telephone;


	/**
	* 单个元素	格式为：17年7月-17年9月	String	
	*/
	public String endTime;


	/**
	* 单个元素	地址	String	
	*/
	public String address;


	/**
	* 单个元素	社区简介	String	
	*/
	public String communityGuide;


	/**
	* 单个元素	社区名字	String	
	*/
	public String communityName;


	/**
	* 单个元素	社区类型：1：普通社区2：米聊社区	String	
	*/
	public String officeTypeName;


	/**
	* 单个元素	会员类型：1普通用户 2白银会员 3黄金会员 4合伙人	int	
	*/
	public int membershipType;


	/**
	* 单个元素	对应工坊代表信息	List<SuperWorkshopManager>	
	*/
	public List<SuperWorkshopManager> workshopManagerResDTO;


}
