package com.alvatia.witkey.user.userBase;

import java.io.Serializable;

/**
 * sex is 0 for female and 1 for male. membershipType runs 1 to 4, from ordinary user to partner.
 * membershipEndTime is a primitive long, so it reads 0 when absent. The boxed counts stay null
 * instead.
 */
public class UserBase implements Serializable {

	/**
	 * 数据list 单个元素 用户id	Integer	
	*/
	public Integer userId;


	/**
	* 数据list 单个元素 用户名	String	
	*/
	public String username;


	/**
	* 数据list 单个元素 用户性别	Integer	0女 1男
	*/
	public Integer sex;


	/**
	* 数据list 单个元素 用户头像	String	
	*/
	public String avatarUrl;


	/**
	* 数据list 单个元素 用户工坊名	String	
	*/
	public String workshopName;


	/**
	* 数据list 单个元素 用户自我介绍	String	
	*/
	public String introduction;


	/**
	* 数据list 单个元素 用户会员类型	Integer	1普通用户 2会员 3超级会员 4合伙人
	*/
	public Integer membershipType;


	/**
	* 数据list 单个元素 会员结束时间	long	
	*/
	public long membershipEndTime;


	/**
	* 数据list 单个元素 用户动态数量	Integer	
	*/
	public Integer dynamicNum;


	/**
	* 数据list 单个元素 用户关注数量	Integer	
	*/
	public Integer followingNum;


	/**
	* 数据list 单个元素 用户粉丝数量	Integer	
	*/
	public Integer followerNum;


	/**
	* 数据list 单个元素 用户活动数量	Integer	
	*/
	public Integer activityNum;


	/**
	* 数据list 单个元素 用户猪币数量	Integer	
	*/
	public Integer pigMoneyAmount;


}
