package com.alvatia.witkey.rake.batchGetDynamicTag;

import java.io.Serializable;

/**
  * 追溯动态消息用户信息
*/
public class RakeDynamicTagReqDTO implements Serializable {

    /**
     * 动态id
     */
    public Integer dynamicId;

    /**
     * 用户是否是子账户
     */
    public Integer isSubUser;

    /**
     * 用户id
     */
    public Integer userId;

    /**
     * 工作坊ID
     */
    public int workshopId;

}
