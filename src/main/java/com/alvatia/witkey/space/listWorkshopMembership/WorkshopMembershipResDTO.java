/*
 * One member row in the ListWorkshopMembershipGet list, holding user ID, name, avatar link,
 * company, post and certification state.
 */
package com.alvatia.witkey.space.listWorkshopMembership;

import java.io.Serializable;

public class WorkshopMembershipResDTO implements Serializable{

    /**
     * 用户ID
     */
    public Integer userId;

    /**
     * 用户名称
     */
    public String username;

    /**
     * 用户头像链接
     */
    public String avatarUrl;

    /**
     *公司
     */
    public String company;

    /**
     * 职位
     */
    public String postName;

    /**
     * 是否认证： 0认证,1未认证
     */
    public Integer isNewer;
}
