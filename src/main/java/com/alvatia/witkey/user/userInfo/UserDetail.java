package com.alvatia.witkey.user.userInfo;

import java.io.Serializable;
import java.util.List;

/**
 * workshopId 0 means the user has no workshop. The primitive fields (workshopId, sex,
 * pigMoneyAmount, followerNum, followingNum, birthday, membershipEndTime) read 0 when unset. For
 * sex that is the same as female, and for workshopId the same as no workshop. membershipType is
 * documented here only as 1 or 2, while UserBase lists 1 to 4. skipGuide is 0 if the guide is
 * unread and 1 once read.
 */
public class UserDetail implements Serializable {

	/**
	 * 返回数据列表 单个元素 用户ID	Integer	
	*/
	public Integer userId;


	/**
	* 返回数据列表 单个元素 用户昵称	String	
	*/
	public String username;


	/**
	* 返回数据列表 单个元素 所在工坊id	Integer	0表示没有所属工坊
	*/
	public int workshopId;


	/**
	* 返回数据列表 单个元素 所在工坊名称	String	
	*/
	public String workshopName;


	/**
	* 返回数据列表 单个元素 用户生日	long	
	*/
	public long birthday;


	/**
	* 返回数据列表 单个元素 用户头像信息	String	
	*/
	public String avatarUrl;


	/**
	* 返回数据列表 单个元素 用户性别	int	0女1男
	*/
	public int sex;


	/**
	* 返回数据列表 单个元素 用户绑定邮箱	String	
	*/
	public String email;


	/**
	* 返回数据列表 单个元素 个人介绍	String	
	*/
	public String introduction;


	/**
	* 返回数据列表 单个元素 公司信息	String	
	*/
	public String company;


	/**
	* 返回数据列表 单个元素 用户电话号码	String	
	*/
	public String phoneNumber;


	/**
	* 返回数据列表 单个元素 个人猪币数量	int	
	*/
	public int pigMoneyAmount;


	/**
	* 返回数据列表 单个元素 职位信息	String	
	*/
	public String postName;


	/**
	* 返回数据列表 单个元素 企业简介	String	
	*/
	public String companyIntroduction;


	/**
	* 返回数据列表 单个元素 所在省信息	String	
	*/
	public String workProvinceName;


	/**
	* 返回数据列表 单个元素 所在市	String	
	*/
	public String workCityName;


	/**
	* 返回数据列表 单个元素 所在区县	String	
	*/
	public String workTownName;


	/**
	* 返回数据列表 单个元素 关注领域	List<String>	
	*/
	public List<String> interestAreasNames;


	/**
	* 返回数据列表 单个元素 所属行业名称	String	
	*/
	public String industryName;


	/**
	* 返回数据列表 单个元素 是否跳过引导流程.0 未阅读 1 已经阅读过	Integer	
	*/
	public Integer skipGuide;


	/**
	* 返回数据列表 单个元素 用户会员类型：2:会员用户；1:普通用户	Integer	
	*/
	public Integer membershipType;


	/**
	* 返回数据列表 单个元素 会员结束时间	long	
	*/
	public long membershipEndTime;


	/**
	* 返回数据列表 单个元素 用户动态数量	Integer	
	*/
	public Integer dynamicNum;


	/**
	* 返回数据列表 单个元素 用户活动数量  Integer
	*/
	public Integer activityNum;


	/**
	* 返回数据列表 单个元素 用户粉丝数  int 	 非必要属性设计成int
	*/
	public int followerNum;


	/**
	* 返回数据列表 单个元素 用户关注数  int 	 非必要属性设计成int
	*/
	public int followingNum;


	/**
	* 返回数据列表 单个元素 服务标签列表	List<String>	
	*/
	public List<String> serviceLabelNames;


}
