package com.alvatia.witkey.community.dynamicPraise;

import java.io.Serializable;

/**
 * User entry in the praise list. It adds workshopName, which DynamicInfo does not carry.
 */
public class UserInfo implements Serializable {
	
	 /**
     * Integer   no
     */
    public Integer userId;

    /**
     * 昵称
     * String    no
     */
    public String username;
	
	 /**
     * 头像
     * String    no
     */
    public String avatarUrl;
	
 	 /**
     * 岗位
     * String    no
     */
    public String postName;
	
	 /**
     * 公司
     * String    no
     */
    public String company;
	
	 /**
     * 作坊名称
     * String    no
     */
    public String workshopName;
	
	
	

    
}
